/*
 * Keeps app-wide state in static fields: two key strings, a few plain mutable strings, and many
 * MutableLiveData holders that parts of the app can set and observe. CURRENT_DEVICE_NAME is read
 * through SPUtils when the class first initializes, so MirrorApplication.context must already be
 * set when any field here is first touched. devFileItems starts with an empty list. The other
 * LiveData start with no value, so getValue returns null until something posts or sets one.
 */
package com.belvelor.rvwmirror.constant;

import androidx.lifecycle.MutableLiveData;

import com.belvelor.rvwmirror.MirrorApplication;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.util.SPUtils;

import ipcam.demo.bean.CameraParamsBean;
import ipcam.demo.bean.FileItem;
import ipcam.demo.bean.JSONStructProtocal;

import java.util.ArrayList;

/**
 * 描述　：常量类
 */
public class Constants {

    public static final String DEV_INFO = "dev_info";
    public static final String USER_INFO_DATA = "mir_user_info";
    public static MutableLiveData<String> connectAP = new MutableLiveData<>();
    public static MutableLiveData<String> setAp = new MutableLiveData<>();
    public static String REDIAN_NAME = "";
    public static String WIFI_NAME = "";
    public static MutableLiveData<String> homePageCommand = new MutableLiveData<>();
    /**
     * Seeded with an empty ArrayList, so the first read gives an empty list rather than null.
     */
    public static MutableLiveData<ArrayList<FileItem>> devFileItems = new MutableLiveData<ArrayList<FileItem>>(new ArrayList<>());
    public static MutableLiveData<Boolean> WifiState = new MutableLiveData<>();
    public static MutableLiveData<CameraParamsBean> mDevInfo = new MutableLiveData<>();
    public static MutableLiveData<String> rootPath = new MutableLiveData<>();
    public static MutableLiveData<String> diskFree = new MutableLiveData<>();//剩余空间
    public static MutableLiveData<String> diskTatal = new MutableLiveData<>();//总空间

    public static MutableLiveData<Boolean> dataRefresh = new MutableLiveData<Boolean>();
    public static MutableLiveData<Integer> devInfoState = new MutableLiveData<>();
    public static MutableLiveData<UserInfoBean> userInfo = new MutableLiveData<>();
    /**
     * Read only once, at class initialization; a later change to the stored dev_name does not
     * reach this field unless code assigns it again.
     */
    public static String CURRENT_DEVICE_NAME = SPUtils.getString(MirrorApplication.context, "dev_name");

    public static MutableLiveData<String> localState = new MutableLiveData<>();

    public static MutableLiveData<String> deviceSpeed = new MutableLiveData<>();
    public static MutableLiveData<String> deviceDistand = new MutableLiveData<>();
    public static MutableLiveData<Double> deviceDistandTemp = new MutableLiveData<>();

    public static MutableLiveData<Long> time = new MutableLiveData<>();

    public static MutableLiveData<Integer> controlLight = new MutableLiveData<>();
    public static MutableLiveData<String> refreshDisk = new MutableLiveData<>();
    public static String BASE_URL = "https://api.example";
    public static MutableLiveData<Integer> recordData = new MutableLiveData<>();
    public static MutableLiveData<Integer> isRecordView = new MutableLiveData<Integer>();
    public static MutableLiveData<JSONStructProtocal.IPCNetWiFiAPInfo_t> configWifi = new MutableLiveData<>();
}
