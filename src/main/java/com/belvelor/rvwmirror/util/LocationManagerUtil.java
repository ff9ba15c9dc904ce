package com.belvelor.rvwmirror.util;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.belvelor.rvwmirror.MirrorApplication;
import com.belvelor.rvwmirror.bcast.LocationService;

/**
 * Location permission check and stop for the GPS tracking done by LocationService. Works on
 * MirrorApplication.context, so the application must be created first.
 */
public class LocationManagerUtil {

    private static LocationManagerUtil instance;

    private LocationManagerUtil() {
    }

    public static synchronized LocationManagerUtil getInstance() {
        if (instance == null) {
            instance = new LocationManagerUtil();
        }
        return instance;
    }

    /**
     * True when the fine location permission is granted.
     */
    public boolean checkPermission() {
        return ContextCompat.checkSelfPermission(MirrorApplication.context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops LocationService, which ends its GPS updates.
     */
    public void stopLocation() {
        MirrorApplication.context.stopService(new Intent(MirrorApplication.context, LocationService.class));
    }
}
