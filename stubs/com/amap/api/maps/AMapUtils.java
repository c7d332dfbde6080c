// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    /** Great-circle distance in metres (haversine, earth radius 6,371,000 m). */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
