/*
 * Watches GPS being switched on or off: the constructor registers a receiver for provider-change
 * broadcasts on the given context, and each broadcast makes the receiver query the LocationManager
 * and pass the GPS provider's current state to the callback. onDestroy must be called to
 * unregister the receiver.
 */
package com.belvelor.rvwmirror.bcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

public class GPSPresenter {

    private Context mContext;
    private String GPS_ACTION = "android.location.PROVIDERS_CHANGED";
    private Receiver receiver;
    private GPSInterface mInterface;
    public GPSPresenter(Context context,GPSInterface gpsInterface){
        this.mContext = context;
        this.mInterface = gpsInterface;
        observeGpsSwitch();
    }

    private void observeGpsSwitch(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GPS_ACTION);
        receiver = new Receiver();
        mContext.registerReceiver(receiver,intentFilter);
    }
    public void onDestroy(){
        if(receiver != null){
            mContext.unregisterReceiver(receiver);
        }
        if (mContext != null){
            mContext = null;
        }
    }
    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //GPS操作
            if(intent.getAction().matches(GPS_ACTION)){
                if(mInterface != null){
                    mInterface.gpsSwitchState(gpsIsOpen(context));
                }
            }
        }
    }

    public boolean gpsIsOpen (final Context context) {
        // Uses the application context, so the lookup does not depend on the lifetime of the
        // context passed in.
        LocationManager locationManager = (LocationManager)context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }
}
