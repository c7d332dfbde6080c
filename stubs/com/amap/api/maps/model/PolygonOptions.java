// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** What a new polygon shows: corners, fill and stroke. */
public class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    int fillColor;
    int strokeColor;
    float strokeWidth;

    public PolygonOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) points.add(p);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
