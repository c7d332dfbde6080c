// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps.model;

/** A circle on the map. */
public class Circle {
    private final Runnable onRemove;
    private final LatLng center;
    private final double radius;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;
    private boolean removed;

    public Circle(CircleOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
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
