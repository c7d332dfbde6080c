// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/** Moves a marker along a path; here the move ends at once (the marker stands on the path's last point). */
public class MovingPointOverlay {
    private final Marker marker;
    private List<LatLng> points = new ArrayList<>();
    private int totalDuration;

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        if (!this.points.isEmpty()) marker.setPosition(this.points.get(0));
    }

    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void startSmoothMove() {
        if (!points.isEmpty()) marker.setPosition(points.get(points.size() - 1));
    }

    public void stopMove() {
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    public void destroy() {
        marker.remove();
    }
}
