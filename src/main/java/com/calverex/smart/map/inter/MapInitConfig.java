package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

/**
 * How a map opens: zoom, auto-locate, map type (-1: the SDK's own, 0 night, 1 normal, else
 * satellite), night mode, the location dot and its icon, tilt gestures and a first position.
 */
public class MapInitConfig {
    public float zoomLevel = 16f;
    public boolean autoLocate = true;
    public boolean autoLocatedMoveCameraAnimate = true;
    public int mapType = -1;
    public boolean isMapNightMode;
    public boolean showLocatePoint = true;
    public boolean isTiltGesturesEnabled = true;
    public Bitmap locatePointIcon;
    public double initLocationLat;
    public double initLocationLng;

    public static MapInitConfig defaultMapInitConfig() {
        return new MapInitConfig();
    }

    public boolean isAutoLocate() {
        return autoLocate;
    }

    public void setMapNightMode(boolean nightMode) {
        isMapNightMode = nightMode;
    }
}
