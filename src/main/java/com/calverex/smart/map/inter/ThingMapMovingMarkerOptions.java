package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

/**
 * A moving marker's icon and the seconds a whole move takes.
 */
public class ThingMapMovingMarkerOptions {
    public Bitmap icon;
    public int totalDuration;
}
