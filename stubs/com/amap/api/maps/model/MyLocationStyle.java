// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps.model;

/** How the user's location dot is drawn (kept, not drawn). */
public class MyLocationStyle {
    private int strokeColor;
    private int radiusFillColor;
    private int myLocationType;
    private BitmapDescriptor myLocationIcon;
    private boolean showMyLocation = true;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
