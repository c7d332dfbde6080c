// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps;

import android.location.Location;

/** A source of the user's location for the map's location dot. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
