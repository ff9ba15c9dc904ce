/*
 * Holds process-wide static state: four LiveData holders that start with no value, two integers
 * starting at 128, and a string starting empty, all shared by any code in the process.
 */
package ipcam.demo.content;

import androidx.lifecycle.MutableLiveData;

import ipcam.demo.bean.BatteBean;
import ipcam.demo.bean.JSONStructProtocal;

public class Constants {

   public static MutableLiveData<Integer> downloadProgress = new MutableLiveData<Integer>();
   public static MutableLiveData<Integer> isSetApSuccess = new MutableLiveData<Integer>();
   public static MutableLiveData<BatteBean> currentDianliang = new MutableLiveData<BatteBean>();
   public static MutableLiveData<JSONStructProtocal.IPCNetWiFiAPInfo_t>  currentWifi = new MutableLiveData<JSONStructProtocal.IPCNetWiFiAPInfo_t>();


   public static  int liangdu = 128;
   public static  int baohedu = 128;



   public static String CURREN_CONNET_DEVICE_MAC = "";
}
