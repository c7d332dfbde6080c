// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line on the map. */
public class Polyline {
    private final Runnable onRemove;
    private List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean dottedLine;
    private boolean removed;

    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        dottedLine = options.dottedLine;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public void remove() {
        if (!removed) onRemove.run();
        removed = true;
    }
}
