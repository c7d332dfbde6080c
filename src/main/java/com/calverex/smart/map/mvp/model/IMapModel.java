package com.calverex.smart.map.mvp.model;

import android.graphics.Point;
import android.os.Bundle;

import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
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
import com.calverex.smart.map.mvp.view.IInfoWindowView;

import java.util.List;

/**
 * A map SDK behind one interface: the map view (V), overlays, camera, location and address
 * search, and the view's lifecycle. Results reach the presenter as handler messages.
 */
public interface IMapModel<V> {
    V getMapView();

    boolean initMap();

    boolean initMap(MapInitConfig mapInitConfig);

    IThingMapMarker addMarker(ThingMapMarkerOptions markerOpt);

    List<IThingMapMarker> addMarkers(List<ThingMapMarkerOptions> options);

    IThingMapMarker getMarker(String markerId);

    List<IThingMapMarker> markers();

    void clearMarkers();

    IThingMapPolyline drawPolyline(ThingMapPolylineOptions polylineOptions);

    IThingMapCircle drawCircle(ThingMapCircleOptions circleOptions);

    IThingMapPolygon drawPolygon(ThingMapPolygonOptions options);

    IThingMovingMarker drawMovingMarker(ThingMapMovingMarkerOptions movingMarkerOptions);

    boolean isForeign();

    /** The centre of the last camera stop and its address. */
    LocationInfo locationInfo();

    /** The last location fix. */
    LocationInfo getCurrentPosition();

    /** Where the camera looks now. */
    LocationInfo getCurrentCameraPosition();

    float getCurrentZoomLevel();

    void setGeoFences(LocationInfo locationInfo);

    void searchAddress(String address);

    void showPlaceAddress(ThingLatLonAddress address);

    void locateCurrentPosition();

    void zoomTo(float zoomLevel);

    void zoomTo(float zoomLevel, boolean animate);

    boolean isLatLngVisibleInRegion(ThingMapLocation location);

    void moveCamera(ThingMapLocation location, boolean animate);

    void setInfoWindowView(IInfoWindowView view);

    double computeDistanceBetween(ThingLatLonPoint source, ThingLatLonPoint target);

    ThingLatLonPoint fromScreenLocation(Point point);

    void setMapType(int type);

    void positioning();

    void manualPositioning();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onLowMemory();

    void onDestroy();

    void onDestroyView();
}
