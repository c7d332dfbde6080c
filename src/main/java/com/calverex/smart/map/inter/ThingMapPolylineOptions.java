package com.calverex.smart.map.inter;

/**
 * A line: type (2 dotted, else solid), colour and width.
 */
public class ThingMapPolylineOptions {
    public int lineType;
    public int color = 0xFF000000;
    public float width = 10f;
}
