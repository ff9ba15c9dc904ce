/*
 * Receives broadcasts with the UPDATE_LOCATION action, the action and "loc" extra that
 * LocationService's sendMsg uses, and takes the Location from that extra. The nested listener
 * interface defines success and failure callbacks, which the private helpers forward to only when
 * a listener is set.
 */
package com.belvelor.rvwmirror.bcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

/**
 * 定位更新广播
 */
public class LocationReceiver extends BroadcastReceiver {
    private static final String TAG = "wifiReceiver";
    private LocationManagerListener locationManagerListener;
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("UPDATE_LOCATION")){
            Location location = intent.getParcelableExtra("loc");
        }
    }
    private void onSuccessListener(Location location) {
        if (locationManagerListener != null) {
            locationManagerListener.onSuccessLocationListener(location);
        }
    }
    private void onFailureListener() {
        if (locationManagerListener != null) {
            locationManagerListener.onFailureLocationListener();
        }
    }
    public interface LocationManagerListener {
        public void onSuccessLocationListener(Location location);
        public void onFailureLocationListener();
    }
}
