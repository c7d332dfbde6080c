// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

/** The part of the world the view shows. */
public class VisibleRegion {
    public final LatLngBounds latLngBounds;

    VisibleRegion(LatLngBounds bounds) {
        latLngBounds = bounds;
    }
}
