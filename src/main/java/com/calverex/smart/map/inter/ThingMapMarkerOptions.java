package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

/**
 * What a marker shows: icon, rotation, anchor, point, info-window offset (px) and title.
 */
public class ThingMapMarkerOptions {
    public Bitmap icon;
    public float rotate;
    public float anchorU = 0.5f;
    public float anchorV = 1f;
    public double latitude;
    public double longitude;
    public int offsetX;
    public int offsetY;
    public boolean hasOffset;
    public String title;
}
