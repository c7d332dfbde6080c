// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** What a new line shows: points, width, colour, dotted or not. */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color = 0xFF000000;
    boolean dottedLine;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) points.add(p);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions setDottedLine(boolean dotted) {
        dottedLine = dotted;
        return this;
    }
}
