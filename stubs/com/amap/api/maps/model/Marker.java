// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps.model;

/** A marker on the map; its info window is shown through the map's InfoWindowAdapter. */
public class Marker {
    private static int nextId;
    private final String id;
    private final MarkerHost host;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private float anchorU;
    private float anchorV;
    private float rotateAngle;
    private Object object;
    private boolean infoWindowShown;
    private boolean removed;

    /** The map a marker lives on. */
    public interface MarkerHost {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        void removeMarker(Marker marker);
    }

    public Marker(MarkerHost host, MarkerOptions options) {
        synchronized (Marker.class) {
            id = "Marker" + (++nextId);
        }
        this.host = host;
        position = options.position;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        rotateAngle = options.rotateAngle;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        if (removed) return;
        infoWindowShown = true;
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        host.hideInfoWindow(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) return;
        if (infoWindowShown) hideInfoWindow();
        removed = true;
        host.removeMarker(this);
    }
}
