// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A polygon on the map. */
public class Polygon {
    private final Runnable onRemove;
    private final List<LatLng> points;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;
    private boolean removed;

    public Polygon(PolygonOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
        points = new ArrayList<>(options.points);
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void remove() {
        if (!removed) onRemove.run();
        removed = true;
    }
}
