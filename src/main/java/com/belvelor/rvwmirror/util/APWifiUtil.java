package com.belvelor.rvwmirror.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Phone Wi-Fi and hotspot helpers.
 */
public class APWifiUtil {

    /**
     * WifiManager's hidden WIFI_AP_STATE_DISABLED, returned when the state cannot be read.
     */
    public static final int WIFI_AP_STATE_DISABLED = 11;

    /**
     * The hotspot state from WifiManager's hidden getWifiApState (10 disabling, 11 disabled,
     * 12 enabling, 13 enabled, 14 failed).
     */
    public static int getWifiApState(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            return (Integer) method.invoke(wifiManager);
        } catch (Exception e) {
            return WIFI_AP_STATE_DISABLED;
        }
    }

    /**
     * True when the phone's Wi-Fi is switched on.
     */
    public static boolean isOpenWifi(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    /**
     * Switches the phone's Wi-Fi on or off.
     */
    public static void wifiSwitch(Context context, boolean open) {
        getWifiManager(context).setWifiEnabled(open);
    }

    /**
     * Opens the system hotspot (tethering) settings page, or the wireless settings where that page
     * cannot be opened by name.
     */
    public static void jumpToHotSpotApPageCompat(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Intent settings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settings);
        }
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
