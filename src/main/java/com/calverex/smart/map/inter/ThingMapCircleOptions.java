package com.calverex.smart.map.inter;

/**
 * A circle: centre, radius (m), fill and stroke.
 */
public class ThingMapCircleOptions {
    public double latitude;
    public double longitude;
    public double radius;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;
}
