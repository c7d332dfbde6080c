// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A change of the camera. */
public class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
