package com.belvelor.rvwmirror.util;

/**
 * Great-circle distance between two GPS points.
 */
public class DistanceUtils {

    /**
     * Mean earth radius in kilometres.
     */
    private static final double EARTH_RADIUS = 6371.0;

    /**
     * Distance in kilometres between (lon1, lat1) and (lon2, lat2), given in degrees (haversine).
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
