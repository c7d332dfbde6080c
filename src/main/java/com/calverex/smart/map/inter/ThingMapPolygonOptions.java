package com.calverex.smart.map.inter;

import com.calverex.smart.map.bean.ThingLatLonPoint;

import java.util.List;

/**
 * A polygon: corners, fill and stroke.
 */
public class ThingMapPolygonOptions {
    public List<ThingLatLonPoint> points;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;
}
