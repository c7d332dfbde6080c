// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps.model;

/** What a new marker shows: position, icon, title, snippet, anchor, rotation and info-window offset. */
public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    String snippet;
    float anchorU = 0.5f;
    float anchorV = 1f;
    float rotateAngle;
    int infoWindowOffsetX;
    int infoWindowOffsetY;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions rotateAngle(float angle) {
        rotateAngle = angle;
        return this;
    }

    public MarkerOptions setInfoWindowOffset(int x, int y) {
        infoWindowOffsetX = x;
        infoWindowOffsetY = y;
        return this;
    }
}
