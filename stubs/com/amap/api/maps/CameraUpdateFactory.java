// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(current -> position);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(current -> new CameraPosition(current.target, AMap.clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(current -> new CameraPosition(target, current.zoom, current.tilt, current.bearing));
    }
}
