package com.calverex.smart.map.amap.model;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.map.bean.LocationInfo;

/**
 * The map model of an AMap MapView: gives BaseAMapModel the view's AMap, reports the camera and
 * passes the lifecycle on to the view.
 */
public class AMapModel extends BaseAMapModel<MapView> {
    private final MapView mapView;

    public AMapModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        mapView = new MapView(ctx);
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Nullable
    @Override
    public AMap getAMap() {
        return mapView.getMap();
    }

    @Override
    public LocationInfo getCurrentCameraPosition() {
        CameraPosition position = mapView.getMap().getCameraPosition();
        LocationInfo info = new LocationInfo();
        info.setLat(position.target.latitude);
        info.setLng(position.target.longitude);
        return info;
    }

    @Override
    public float getCurrentZoomLevel() {
        return mapView.getMap().getCameraPosition().zoom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
