package com.belvelor.rvwmirror.bcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.belvelor.rvwmirror.constant.Constants;

/**
 * Wi-Fi and connectivity changes: a connected Wi-Fi sets Constants.WifiState to true, which makes
 * HomePageActivity search for the camera; a lost or switched-off Wi-Fi sets it to false.
 */
public class WifiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                Constants.WifiState.setValue(info.isConnected());
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (state == WifiManager.WIFI_STATE_DISABLED) {
                Constants.WifiState.setValue(false);
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // The Wi-Fi network is read directly, as a camera network without internet need not
            // be the active one.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            Constants.WifiState.setValue(info != null && info.isConnected());
        }
    }
}
