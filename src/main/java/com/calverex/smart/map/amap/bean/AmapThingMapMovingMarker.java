package com.calverex.smart.map.amap.bean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.calverex.smart.map.amap.utils.AMapUtils;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.inter.IThingMovingMarker;
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A marker moved along a path by AMap's MovingPointOverlay.
 */
public class AmapThingMapMovingMarker implements IThingMovingMarker {
    private final Marker marker;
    private final MovingPointOverlay overlay;
    private List<ThingLatLonPoint> points = new ArrayList<>();

    private AmapThingMapMovingMarker(AMap aMap, ThingMapMovingMarkerOptions options) {
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f);
        if (options.icon != null) markerOptions.icon(BitmapDescriptorFactory.fromBitmap(options.icon));
        marker = aMap.addMarker(markerOptions);
        overlay = new MovingPointOverlay(aMap, marker);
        overlay.setTotalDuration(options.totalDuration);
    }

    /** Null when there is no map to draw on. */
    public static IThingMovingMarker initMovingMarker(AMap aMap, ThingMapMovingMarkerOptions options) {
        if (aMap == null || options == null) return null;
        return new AmapThingMapMovingMarker(aMap, options);
    }

    public Marker getMarker() {
        return marker;
    }

    @Override
    public String getId() {
        return marker.getId();
    }

    @Override
    public List<ThingLatLonPoint> getPoints() {
        return points;
    }

    @Override
    public void setPoints(List<ThingLatLonPoint> points) {
        this.points = new ArrayList<>(points);
        overlay.setPoints(AMapUtils.toLatLngs(points));
    }

    @Override
    public void startSmoothMove() {
        overlay.startSmoothMove();
    }

    @Override
    public boolean isRemoved() {
        return marker.isRemoved();
    }

    @Override
    public void remove() {
        overlay.stopMove();
        overlay.destroy();
    }
}
