package com.belvelor.rvwmirror.bcast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.belvelor.rvwmirror.constant.Constants;
import com.belvelor.rvwmirror.util.DistanceUtils;
import com.belvelor.rvwmirror.util.SPUtils;

import java.text.DecimalFormat;

/**
 * Started service that follows GPS fixes. It publishes speed and distance through Constants and
 * keeps a running total under historyDistance in SPUtils.
 */
public class LocationService extends Service {
    DecimalFormat df = new DecimalFormat("#0.00");
    private LocationManager lm;

    private MyLocationListener listener;
    private Location preLocation;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        listener = new MyLocationListener();
        Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lm.removeUpdates(listener);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("11111","dsadasdsa2222");
        // Each start registers again, and removing first leaves only one registration.
        lm.removeUpdates(listener);
        // A fix at most every 3000 ms with a 0 m minimum distance, so no movement is filtered out.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, listener);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 发送位置改变的广播
     * @param msg
     */
    private void sendMsg(Location msg){
        Intent updateAction = new Intent("UPDATE_LOCATION");
        updateAction.putExtra("loc",msg);
        sendBroadcast(updateAction);
    }
    class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            //速度由 m/s 换算为 km/h
            Constants.deviceSpeed.setValue(df.format(location.getSpeed() * 3.6) + "km/h");

            // The first fix only sets preLocation, because a distance needs two points.
            if (preLocation != null) {
                //计算两个地点的实际距离
                Double distance = DistanceUtils.getDistance(preLocation.getLongitude(),
                        preLocation.getLatitude(), location.getLongitude(), location.getLatitude());

                // Kept unrounded, as String.valueOf writes it and parseDouble reads it in any
                // locale, so that short steps add up.
                String distance1 = String.valueOf(distance);
                String ext = SPUtils.getString(getApplicationContext(), "historyDistance");
                // An empty or "0" stored total adds nothing. Otherwise the step and the stored
                // total are summed; for example, 0.003 + "1.25" gives 1.253.
                if (!TextUtils.isEmpty(ext) && !ext.equals("0")) {
                    double extDistance = Double.parseDouble(distance1) + Double.parseDouble(ext);
                    distance1 = String.valueOf(extDistance);

                }
                // deviceDistandTemp adds up the steps of this run, separate from the stored total.
                if(Constants.deviceDistandTemp.getValue() != null){
                    Constants.deviceDistandTemp.setValue(distance + Constants.deviceDistandTemp.getValue());
                }else {
                    Constants.deviceDistandTemp.setValue(distance);
                }

                // Stored unrounded, so the total carries over to the next service run; it is shown
                // rounded by df to two places, for example 1.253 as "1.25Km".
                SPUtils.putString(getApplicationContext(), "historyDistance", distance1);
                Constants.deviceDistand.setValue(df.format(Double.parseDouble(distance1)) + "Km");
            }
            preLocation = location;
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            //当gps状态发生改变时，会执行这里的代码
        }

        @Override
        public void onProviderEnabled(String s) {
            //当gps状态切换为可用时，会执行这里的代码
            Log.i("11111","dsadasdsa" + s);
        }

        @Override
        public void onProviderDisabled(String s) {
            Log.i("11111","dsadasdsa2222" + s);
            // GPS was switched off, so updates stop and localState becomes "error". The next
            // onStartCommand registers again.
            lm.removeUpdates(listener);
            Constants.localState.setValue("error");
        }



    }
}
