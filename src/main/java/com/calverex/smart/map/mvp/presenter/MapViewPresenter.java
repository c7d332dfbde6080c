package com.calverex.smart.map.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.map.amap.model.AMapModel;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.IThingMapPolygon;
import com.calverex.smart.map.inter.IThingMapPolyline;
import com.calverex.smart.map.inter.IThingMovingMarker;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapCircleOptions;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions;
import com.calverex.smart.map.inter.ThingMapPolygonOptions;
import com.calverex.smart.map.inter.ThingMapPolylineOptions;
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IInfoWindowView;
import com.calverex.smart.map.mvp.view.IMapView;

import java.util.List;

/**
 * Drives a map view through its map model (AMap): creates the map, passes overlay and camera
 * calls on, and turns the model's result messages (on the main looper) into IMapView calls.
 */
public class MapViewPresenter implements Handler.Callback {
    /** Result codes of the map model's messages. */
    public static final int MSG_ADDRESS = 1;
    public static final int MSG_MAP_MOVE = 2;
    public static final int MSG_MAP_LOADED = 3;
    public static final int MSG_SEARCH_TIPS = 8;
    public static final int MSG_MY_LOCATION = 9;
    public static final int MSG_CAMERA_CHANGE_FINISH = 10;
    public static final int MSG_MARKER_CLICK = 11;
    public static final int MSG_MAP_CLICK = 12;
    public static final int MSG_DETAILED_ADDRESS = 13;
    public static final int MSG_MAP_ADDRESS = 14;
    public static final int MSG_INFO_WINDOW_CLICK = 15;
    public static final int MSG_MAP_LONG_CLICK = 20;

    private final IMapView mView;
    private final IMapModel<?> mModel;
    private int mapType = -1;

    public MapViewPresenter(Context context, IMapView view) {
        mView = view;
        mModel = new AMapModel(context, new SafeHandler(context, this));
    }

    public void onCreate(Bundle savedInstanceState, MapInitConfig config) {
        mModel.onCreate(savedInstanceState);
        if (!mModel.initMap(config == null ? MapInitConfig.defaultMapInitConfig() : config)) {
            mView.mapViewFail();
        }
    }

    public void onResume() {
        mModel.onResume();
    }

    public void onPause() {
        mModel.onPause();
    }

    public void onDestroy() {
        mModel.onDestroy();
    }

    public Object getMapView() {
        return mModel.getMapView();
    }

    public LocationInfo getCurrentCameraPosition() {
        return mModel.getCurrentCameraPosition();
    }

    public float getCurrentZoomLevel() {
        return mModel.getCurrentZoomLevel();
    }

    /** The centre of the last camera stop and its address. */
    public LocationInfo getLocationInfo() {
        return mModel.locationInfo();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        mModel.setMapType(mapType);
    }

    public IThingMapMarker addMarker(ThingMapMarkerOptions options) {
        return mModel.addMarker(options);
    }

    public List<IThingMapMarker> markers() {
        return mModel.markers();
    }

    public void clearMarkers() {
        mModel.clearMarkers();
    }

    public IThingMapPolyline drawPolyline(ThingMapPolylineOptions options) {
        return mModel.drawPolyline(options);
    }

    public IThingMapCircle drawCircle(ThingMapCircleOptions options) {
        return mModel.drawCircle(options);
    }

    public IThingMapPolygon drawPolygon(ThingMapPolygonOptions options) {
        return mModel.drawPolygon(options);
    }

    public IThingMovingMarker drawMovingMarker(ThingMapMovingMarkerOptions options) {
        return mModel.drawMovingMarker(options);
    }

    public void moveCamera(ThingMapLocation location, boolean animate) {
        mModel.moveCamera(location, animate);
    }

    public void zoomTo(float zoomLevel, boolean animate) {
        mModel.zoomTo(zoomLevel, animate);
    }

    public void setInfoWindowView(IInfoWindowView view) {
        mModel.setInfoWindowView(view);
    }

    public void searchAddress(String keyword) {
        mModel.searchAddress(keyword);
    }

    public void positioning() {
        mModel.positioning();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ADDRESS:
                mView.showAddress((String) msg.obj);
                break;
            case MSG_MAP_MOVE:
                mView.mapMove();
                break;
            case MSG_MAP_LOADED:
                mView.mapViewReady();
                break;
            case MSG_SEARCH_TIPS:
                mView.showPlacesAddresses((List<ThingLatLonAddress>) msg.obj);
                break;
            case MSG_MY_LOCATION:
                mView.onMyLocationChanged((ThingMapLocation) msg.obj);
                break;
            case MSG_CAMERA_CHANGE_FINISH:
                mView.onCameraChangeFinish((ThingMapLocation) msg.obj);
                break;
            case MSG_MARKER_CLICK:
                mView.onMarkerClick((IThingMapMarker) msg.obj);
                break;
            case MSG_MAP_CLICK:
                mView.onMapClick((ThingMapLocation) msg.obj);
                break;
            case MSG_DETAILED_ADDRESS:
                mView.showDetailedAddress((String) msg.obj);
                break;
            case MSG_MAP_ADDRESS:
                mView.showAddress((ThingMapAddress) msg.obj);
                break;
            case MSG_INFO_WINDOW_CLICK:
                mView.onMarkerInfoWindowClick((IThingMapMarker) msg.obj);
                break;
            case MSG_MAP_LONG_CLICK:
                mView.onMapLongClick((ThingMapLocation) msg.obj);
                break;
            default:
                return false;
        }
        return true;
    }
}
