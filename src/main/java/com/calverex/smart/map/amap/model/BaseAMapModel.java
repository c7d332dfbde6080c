/*
 * Drives an AMap map for a presenter: a subclass supplies the AMap through getAMap, and this class
 * handles location, reverse geocoding, input-tip search and overlay drawing on top of it. Map,
 * location and search events are passed to resultSuccess with a MapViewPresenter message code.
 * initMap must run first: it stores the config, obtains the map, registers this object as location
 * source and as camera, click, marker, info-window and load listener, and creates the geocoder.
 * Device fixes land in mLocation and drive the first camera centering, the location dot and
 * MSG_MY_LOCATION. Camera stops start a reverse geocode whose callback fills the province, city
 * and address fields that locationInfo and searchAddress read. Markers added here are kept in a
 * synchronized, insertion-ordered registry keyed by id, so click callbacks can hand back their
 * wrappers.
 */
package com.calverex.smart.map.amap.model;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.map.amap.bean.AmapThingMapCircle;
import com.calverex.smart.map.amap.bean.AmapThingMapMarker;
import com.calverex.smart.map.amap.bean.AmapThingMapMovingMarker;
import com.calverex.smart.map.amap.bean.AmapThingMapPolygon;
import com.calverex.smart.map.amap.bean.AmapThingMapPolyline;
import com.calverex.smart.map.amap.utils.AMapUtils;
import com.calverex.smart.map.amap.view.DefaultInfoWindow;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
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
import com.calverex.smart.map.mvp.presenter.MapViewPresenter;
import com.calverex.smart.map.mvp.view.IInfoWindowView;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance serves as every AMap listener and as the location source, so all callbacks share
 * the fields below; subclasses only have to provide getAMap.
 */
public abstract class BaseAMapModel<V>
        extends BaseModel
        implements
        IMapModel<V>,
        LocationSource,
        AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMapLocationListener,
        Inputtips.InputtipsListener,
        AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener,
        AMap.OnMapClickListener,
        AMap.OnInfoWindowClickListener,
        AMap.OnMapLongClickListener {

    private static final String TAG = "BaseAMapModel";

    /**
     * Province and city start as empty strings and are only replaced by a successful reverse
     * geocode; until then searchAddress queries tips with an empty city.
     */
    private String mProvince = "";
    private String mCity = "";
    /**
     * These stay null until the first successful reverse geocode, and locationInfo passes them on
     * as they are.
     */
    private String mDistrict;
    private String mNeighborhood;
    private String mTownship;
    private String mAddress;
    /**
     * Target of the last finished camera move, not the device position; set in
     * onCameraChangeFinish even when the geocode later fails.
     */
    private double lat;
    private double lng;
    /**
     * Assigned by initMap from getAMap; methods that dereference it without a check assume initMap
     * has returned true.
     */
    private AMap aMap;
    /**
     * Only written by showPlaceAddress.
     */
    private CameraUpdate mCameraUpdate;
    /**
     * Last fix from the location client, including fixes at zero coordinates; it supplies accuracy
     * for click events and the data for getCurrentPosition.
     */
    private AMapLocation mLocation;

    @Nullable
    private AMapLocationClient mLocationClient;
    /**
     * Becomes true once a non-zero fix has centered the camera, so later fixes leave the camera
     * alone; manualPositioning and a missing map reset it so the next fix recenters.
     */
    private boolean mLocationGet = false;

    /**
     * Used for auto-centering and as the fallback zoom in MSG_MY_LOCATION; initMap replaces it
     * with the config's zoomLevel.
     */
    private float defaultZoomLevel = 17f;

    @Nullable
    private GeocodeSearch mGeocodeSearch;
    private OnLocationChangedListener mOnLocationChangedListener;
    /**
     * rCode value that both search callbacks treat as success.
     */
    private static final int SEARCH_SUCCESS_CODE = 1000;
    /**
     * Copied from the config in initMap; when false, activate only stores the listener and does
     * not start location.
     */
    private boolean isAutoLocate = false;
    /**
     * initMap can replace this with null, so every read of it checks for null and falls back to
     * animate/show defaults.
     */
    private MapInitConfig mapInitConfig = MapInitConfig.defaultMapInitConfig();

    /**
     * Keyed by marker id and guarded by its own monitor; entries for removed markers stay until
     * markers() prunes them or clearMarkers/onDestroy empties the map.
     */
    private final Map<String, IThingMapMarker> addedMarkers = Collections.synchronizedMap(new LinkedHashMap<String, IThingMapMarker>());

    public BaseAMapModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        // Runs the compliance step with the context before this model creates any geocoder,
        // location client or map.
        AMapUtils.compliance(ctx);
    }

    /**
     * If construction throws, mGeocodeSearch stays null and onCameraChangeFinish skips the reverse
     * geocode, so the address fields keep their old values.
     */
    private void createGeocodeSearch() {
        try {
            mGeocodeSearch = new GeocodeSearch(mContext);
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            L.i(TAG, "Create Amap GeocodeSearch exception, " + AMapUtils.formatAMapException(e));
        }
    }

    /**
     * Failures are only logged; when the constructor itself throws, mLocationClient stays null and
     * requestLocationUpdates does not start anything.
     */
    private void createLocationClient() {
        try {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationClient.setLocationListener(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(locationOption);
        } catch (Exception e) {
            L.i(TAG, "Create mLocationClient exception: " + e.getLocalizedMessage());
        }
    }


    /**
     * Toggles the info window on each click; markers with an empty title never show one.
     */
    private void dealInfoWindow(Marker marker) {
        if (TextUtils.isEmpty(marker.getTitle())) {
            return;
        }
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
    }

    /**
     * Centers on the stored fix at defaultZoomLevel with zero tilt and bearing; without a map it
     * clears mLocationGet so the next fix tries again.
     */
    private void moveCameraToLastLocatedPosition() {
        if (mLocation == null) {
            return;
        }

        if (aMap == null) {
            mLocationGet = false;
            L.d(TAG, "moveCameraToLastLocatedPosition aMap is null, reset mLocationGet to false");
            return;
        }

        CameraPosition cameraPosition = new CameraPosition(
                new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                defaultZoomLevel,
                0,
                0);

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        // Animation is the default when no config is set; with autoLocatedMoveCameraAnimate false
        // the camera jumps instead.
        boolean needAnimate = true;
        if (mapInitConfig != null) {
            needAnimate = mapInitConfig.autoLocatedMoveCameraAnimate;
        }

        if (needAnimate) {
            aMap.animateCamera(cameraUpdate);
        } else {
            aMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Creates the client lazily, because deactivate and onDestroy null it; a second call on a
     * running client just calls startLocation again.
     */
    private void requestLocationUpdates() {
        if (mLocationClient == null) {
            createLocationClient();
        }

        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    private void setMapType(MapInitConfig mapInitConfig) {
        if (aMap == null || mapInitConfig == null) {
            return;
        }
        // A mapType of -1 keeps the map's current type unless night mode is requested.
        if (mapInitConfig.mapType == -1) {
            if (mapInitConfig.isMapNightMode) {
                aMap.setMapType(AMap.MAP_TYPE_NIGHT);
            }
            return;
        }
        setMapTypeInner(mapInitConfig.mapType);
    }

    private void setMapTypeInner(int mapType) {
        if (aMap == null) {
            return;
        }
        // 0: night, 1: normal, anything else: satellite
        switch (mapType) {
            case 0:
                aMap.setMapType(AMap.MAP_TYPE_NIGHT);
                break;
            case 1:
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                break;
            default:
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                break;
        }
    }

    /**
     * Requires aMap to be set, as the callers zoomTo and moveCamera do not check it.
     */
    private void updateCamera(CameraUpdate update, boolean animate) {
        if (animate) {
            aMap.animateCamera(update);
        } else {
            aMap.moveCamera(update);
        }
    }


    // ---------------------------------------------- map overlay -------------------------------------------------

    @Override
    public IThingMapMarker addMarker(ThingMapMarkerOptions markerOpt) {
        // Stored under the wrapper's id; a later marker with the same id replaces the earlier
        // entry, and click callbacks look entries up by the native Marker's id.
        IThingMapMarker amapMarker = new AmapThingMapMarker().addMarker(aMap, markerOpt);
        addedMarkers.put(amapMarker.getId(), amapMarker);
        return amapMarker;
    }

    @Override
    public List<IThingMapMarker> addMarkers(List<ThingMapMarkerOptions> options) {
        // Returns wrappers in the order of the options; every one is also registered.
        List<IThingMapMarker> markers = new ArrayList<>();
        for (ThingMapMarkerOptions markerOpt : options) {
            IThingMapMarker amapMarker = new AmapThingMapMarker().addMarker(aMap, markerOpt);
            markers.add(amapMarker);
            addedMarkers.put(amapMarker.getId(), amapMarker);
        }
        return markers;
    }

    @Override
    public IThingMapMarker getMarker(String markerId) {
        // Can return a marker that was removed but not yet pruned by markers().
        return addedMarkers.get(markerId);
    }

    @Override
    public List<IThingMapMarker> markers() {
        // Iterating a synchronizedMap's key view needs the map's own lock; iterator.remove deletes
        // null and removed entries from the registry itself.
        Set<String> markerIds = addedMarkers.keySet();
        synchronized (addedMarkers) {
            Iterator<String> iterator = markerIds.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                IThingMapMarker marker = addedMarkers.get(key);
                if (marker == null || marker.isRemoved()) {
                    iterator.remove();
                }
            }
        }
        // The snapshot list is built after the lock is released, so it is a separate copy the
        // caller can change.
        return new ArrayList<IThingMapMarker>(addedMarkers.values());
    }

    @Override
    public void clearMarkers() {
        // Removes each native marker that is still live, then empties the registry.
        Set<String> markerIds = addedMarkers.keySet();
        synchronized (addedMarkers) {
            for (String key : markerIds) {
                IThingMapMarker marker = addedMarkers.get(key);
                if (marker != null && !marker.isRemoved()) {
                    marker.remove();
                }
            }
        }
        addedMarkers.clear();
    }

    @Override
    public IThingMapPolyline drawPolyline(ThingMapPolylineOptions polylineOptions) {
        // Polylines, circles, polygons and moving markers are not registered; the caller keeps the
        // returned handle to change or remove them.
        return new AmapThingMapPolyline().initPolyline(aMap, polylineOptions);
    }

    @Override
    public IThingMapCircle drawCircle(ThingMapCircleOptions circleOptions) {
        return AmapThingMapCircle.initCircle(aMap, circleOptions);
    }

    @Override
    public IThingMapPolygon drawPolygon(ThingMapPolygonOptions options) {
        return AmapThingMapPolygon.initPolygon(aMap, options);
    }

    @Nullable
    @Override
    public IThingMovingMarker drawMovingMarker(ThingMapMovingMarkerOptions movingMarkerOptions) {
        return AmapThingMapMovingMarker.initMovingMarker(aMap, movingMarkerOptions);
    }


    // -------------------------------------------- location related ----------------------------------------------

    @Override
    public boolean isForeign() {
        // This model always reports a domestic map.
        return false;
    }

    @Override
    public LocationInfo locationInfo() {
        // Built from the last reverse geocode and camera target, not from the device fix; see
        // getCurrentPosition for that.
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setProvince(mProvince);
        locationInfo.setCity(mCity);
        locationInfo.setDistrict(mDistrict);
        locationInfo.setTownship(mTownship);
        locationInfo.setNeighorhood(mNeighborhood);
        locationInfo.setAddress(mAddress);
        locationInfo.setLat(lat);
        locationInfo.setLng(lng);
        return locationInfo;
    }

    @Override
    public LocationInfo getCurrentPosition() {
        // Returns an empty LocationInfo until the first fix arrives.
        LocationInfo info = new LocationInfo();
        if (mLocation != null) {
            info.setLng(mLocation.getLongitude());
            info.setLat(mLocation.getLatitude());
            info.setAddress(mLocation.getAddress());
            info.setCity(mLocation.getCity());
            info.setDistrict(mLocation.getDistrict());
            info.setProvince(mLocation.getProvince());
        }
        return info;
    }

    @Override
    public void setGeoFences(LocationInfo locationInfo) {

    }

    @Override
    public void searchAddress(String address) {
        // Tips are requested asynchronously and arrive in onGetInputtips; an empty query sends an
        // empty list at once under the same message.
        if (!TextUtils.isEmpty(address)) {
            InputtipsQuery inputquery = new InputtipsQuery(address, mCity);
            Inputtips inputTips = new Inputtips(mContext, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        } else {
            resultSuccess(MapViewPresenter.MSG_SEARCH_TIPS, new ArrayList<ThingLatLonAddress>());
        }
    }

    @Override
    public void showPlaceAddress(ThingLatLonAddress address) {
        if (address == null || aMap == null) {
            return;
        }
        // A zero latitude or longitude is treated as unset; the camera then uses a fixed zoom of
        // 17 rather than defaultZoomLevel.
        if (address.getLongitude() == 0 || address.getLatitude() == 0) {
            return;
        }
        CameraPosition cameraPosition = new CameraPosition(
                new LatLng(address.getLatitude(), address.getLongitude()),
                17f,
                0,
                0);
        mCameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        aMap.animateCamera(mCameraUpdate);
    }

    @Override
    public void locateCurrentPosition() {
        if (mLocation != null) {
            double lng = mLocation.getLongitude();
            double lat = mLocation.getLatitude();

            // Skips fixes with a zero coordinate; the zoom and accuracy set here are not used,
            // because moveCamera only pans.
            if (lng != 0 && lat != 0) {
                moveCamera(new ThingMapLocation().setLatitude(lat).setLongitude(lng).
                        setZoomLevel(aMap.getCameraPosition().zoom).setAccuracy(mLocation.getAccuracy()), true);
            }
        }
    }

    @Override
    public void zoomTo(float zoomLevel) {
        zoomTo(zoomLevel, true);
    }

    @Override
    public void zoomTo(float zoomLevel, boolean animate) {
        // With animate false the camera jumps, as in initMap's initial zoom.
        CameraUpdate update = CameraUpdateFactory.zoomTo(zoomLevel);
        updateCamera(update, animate);
    }

    @Override
    public boolean isLatLngVisibleInRegion(ThingMapLocation location) {
        // Checks against the bounds visible at this moment, so the answer changes as the camera
        // moves.
        return aMap.getProjection().getVisibleRegion().latLngBounds
                .contains(new LatLng(location.latitude, location.longitude));
    }

    @Override
    public void moveCamera(ThingMapLocation location, boolean animate) {
        // Only latitude and longitude are read; changeLatLng keeps the current zoom, tilt and
        // bearing.
        CameraUpdate update = CameraUpdateFactory.changeLatLng(
                new LatLng(location.latitude, location.longitude));
        updateCamera(update, animate);
    }

    @Override
    public void setInfoWindowView(IInfoWindowView view) {
        // Replaces any earlier adapter; needs aMap to be set.
        aMap.setInfoWindowAdapter(new DefaultInfoWindow(view, this));
    }

    @Override
    public double computeDistanceBetween(@NonNull ThingLatLonPoint source, @NonNull ThingLatLonPoint target) {
        LatLng startPoint = new LatLng(source.latitude, source.longitude);
        LatLng endPoint = new LatLng(target.latitude, target.longitude);
        // Straight-line distance from AMap's utility, returned as a float and widened to double.
        return com.amap.api.maps.AMapUtils.calculateLineDistance(startPoint, endPoint);
    }

    @Nullable
    @Override
    public ThingLatLonPoint fromScreenLocation(@NonNull Point point) {
        // Returns null when the map or its projection is not ready yet.
        if (aMap != null && aMap.getProjection() != null) {
            LatLng latLng = aMap.getProjection().fromScreenLocation(point);
            if (latLng != null) {
                return new ThingLatLonPoint(latLng.latitude, latLng.longitude);
            }
        }

        return null;
    }

    // ---------------------------------------------------------------------------------------------------------------------------

    @Override
    @CallSuper
    public void onStart() {

    }

    /**
     * The lifecycle hooks from onStart to onLowMemory and onDestroyView are empty here and marked
     * CallSuper, so subclasses that override them must call through.
     */
    @Override
    @CallSuper
    public void onResume() {

    }

    @Override
    @CallSuper
    public void onPause() {

    }

    @Override
    @CallSuper
    public void onStop() {

    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    @CallSuper
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    @CallSuper
    public void onLowMemory() {

    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Stops and destroys the client, unregisters the six listeners added in initMap and
        // empties the registry without removing the native markers.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;

        if (aMap != null) {
            aMap.removeOnCameraChangeListener(this);
            aMap.removeOnMapClickListener(this);
            aMap.removeOnMarkerClickListener(this);
            aMap.removeOnMapLoadedListener(this);
            aMap.removeOnMapLongClickListener(this);
            aMap.removeOnInfoWindowClickListener(this);
        }
        addedMarkers.clear();
    }

    @Override
    @CallSuper
    public void onDestroyView() {

    }

    // ---------------------------------------------------回调实现-------------------------------------------------------

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is stored even when auto-locate is off, so fixes started later by
        // positioning still reach the location layer.
        mOnLocationChangedListener = listener;
        if (!isAutoLocate) {
            return;
        }
        requestLocationUpdates();
    }

    @Override
    public void deactivate() {
        // Destroys the client; the next requestLocationUpdates builds a new one.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // 地图移动
        resultSuccess(MapViewPresenter.MSG_MAP_MOVE, "");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // Query around the new camera target within a 10000 radius using AMap coordinates; the
        // result arrives later in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10000.0f, GeocodeSearch.AMAP);
        lat = cameraPosition.target.latitude;
        lng = cameraPosition.target.longitude;
        // 异步查询地址
        if (mGeocodeSearch != null) {
            mGeocodeSearch.getFromLocationAsyn(query);
        }
        // Sent at once with the target and zoom, before any address is known.
        resultSuccess(MapViewPresenter.MSG_CAMERA_CHANGE_FINISH,
                new ThingMapLocation().setLatitude(lat)
                        .setLongitude(lng).
                        setZoomLevel(cameraPosition.zoom));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Payload is null for markers not added through this model; returning true consumes the
        // click, and the info window is then toggled by dealInfoWindow.
        resultSuccess(MapViewPresenter.MSG_MARKER_CLICK, addedMarkers.get(marker.getId()));
        dealInfoWindow(marker);
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Accuracy is attached only once a device fix exists.
        ThingMapLocation location = new ThingMapLocation().setLatitude(latLng.latitude)
                .setLongitude(latLng.longitude).setZoomLevel(aMap.getCameraPosition().zoom);
        if (mLocation != null) {
            location.setAccuracy(mLocation.getAccuracy());
        }
        resultSuccess(MapViewPresenter.MSG_MAP_CLICK, location);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Same registry lookup as onMarkerClick, so unknown markers give a null payload.
        resultSuccess(MapViewPresenter.MSG_INFO_WINDOW_CLICK, addedMarkers.get(marker.getId()));
    }

    @Override
    public void onMapLoaded() {
        resultSuccess(MapViewPresenter.MSG_MAP_LOADED, null);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Every fix is stored; only the first non-zero one since start or manualPositioning
        // centers the camera, so (0, 0) then (31.2, 121.4) stores both but moves only on the
        // second.
        mLocation = amapLocation;
        if (!mLocationGet && amapLocation.getLongitude() != 0 && amapLocation.getLatitude() != 0) {
            mLocationGet = true;
            moveCameraToLastLocatedPosition();
        }

        if (mOnLocationChangedListener != null && mLocation != null) {
            // With showLocatePoint false the map's location layer gets no fixes, so no dot is
            // drawn.
            if (mapInitConfig == null || mapInitConfig.showLocatePoint) {
                mOnLocationChangedListener.onLocationChanged(mLocation);
            }
        }
        if (mLocation != null) {
            // Without a map the reported zoom falls back to defaultZoomLevel.
            resultSuccess(MapViewPresenter.MSG_MY_LOCATION,
                    new ThingMapLocation().setLatitude(mLocation.getLatitude())
                            .setLongitude(mLocation.getLongitude()).setZoomLevel(aMap != null ? aMap.getCameraPosition().zoom : defaultZoomLevel));
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        ThingMapLocation location = new ThingMapLocation().setLatitude(latLng.latitude)
                .setLongitude(latLng.longitude).setZoomLevel(aMap.getCameraPosition().zoom);
        if (mLocation != null) {
            location.setAccuracy(mLocation.getAccuracy());
        }
        resultSuccess(MapViewPresenter.MSG_MAP_LONG_CLICK, location);
    }

    // ---------------------------------------------------回调实现-------------------------------------------------------

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Tips without a point or name are dropped; on failure only a toast with rCode is shown
        // and no message is sent.
        if (rCode == SEARCH_SUCCESS_CODE) {
            List<ThingLatLonAddress> latLonAddresses = new ArrayList<>();
            for (Tip tip : tipList) {
                ThingLatLonAddress address = new ThingLatLonAddress();
                if (tip.getPoint() == null || TextUtils.isEmpty(tip.getName())) {
                    continue;
                }
                address.setLatitude(tip.getPoint().getLatitude());
                address.setLongitude(tip.getPoint().getLongitude());
                address.setAddress(tip.getName());
                // District and street address are joined with no separator, so district "A" and
                // address "B" give "AB".
                address.setSubAddress(tip.getDistrict() + tip.getAddress());
                latLonAddresses.add(address);
            }
            resultSuccess(MapViewPresenter.MSG_SEARCH_TIPS, latLonAddresses);
        } else {
            ToastUtil.showToast(mContext, rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On failure only mAddress is cleared; province, city, district and township keep their
        // previous values and the formatted address stays empty.
        String address = "";
        String shortAddress = "";
        if (SEARCH_SUCCESS_CODE == rCode) {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            address = regeocodeAddress.getFormatAddress();
            if (address == null) {
                address = "";
            }
            mProvince = regeocodeAddress.getProvince();
            mCity = regeocodeAddress.getCity();
            mDistrict = regeocodeAddress.getDistrict();
            mTownship = regeocodeAddress.getTownship();
            mNeighborhood = regeocodeAddress.getNeighborhood();
            // Builds the short label from township and neighborhood, or from district and township
            // when there is no neighborhood, falling back to the country when both parts are
            // empty.
            if (TextUtils.isEmpty(mNeighborhood)) {
                mAddress = mDistrict + mTownship;
            } else {
                mAddress = mTownship + mNeighborhood;
            }
            if (TextUtils.isEmpty(mAddress)) {
                mAddress = regeocodeAddress.getCountry();
            }
        } else {
            mAddress = "";
        }
        // Strips province, city, district and township from the formatted address, so "P C D T
        // Road 5" with those four parts gives " Road 5" minus the spaces already present.
        if (address.length() > 0) {
            if (mProvince != null) {
                shortAddress = address.replace(mProvince, "");
            }

            if (mCity != null) {
                shortAddress = shortAddress.replace(mCity, "");
            }

            if (mDistrict != null) {
                shortAddress = shortAddress.replace(mDistrict, "");
            }

            if (mTownship != null) {
                shortAddress = shortAddress.replace(mTownship, "");
            }
        }
        ThingMapAddress thingMapAddress = new ThingMapAddress(address, shortAddress);
        // All three messages are sent on success and failure alike, with empty strings after a
        // failure.
        resultSuccess(MapViewPresenter.MSG_ADDRESS, mAddress);
        resultSuccess(MapViewPresenter.MSG_DETAILED_ADDRESS, address);
        resultSuccess(MapViewPresenter.MSG_MAP_ADDRESS, thingMapAddress);
    }

    @Override
    public void setMapType(int type) {
        // Goes straight to the type switch, so -1 here selects satellite instead of meaning keep
        // the current type.
        setMapTypeInner(type);
    }

    @Override
    public void positioning() {
        // Does not reset mLocationGet, so the camera is not recentered if it already was.
        requestLocationUpdates();
    }

    @Override
    public void manualPositioning() {
        // Jumps to the last fix at once, then clears the flag so the next fix recenters again.
        moveCameraToLastLocatedPosition();
        mLocationGet = false;
        requestLocationUpdates();
    }

    @Override
    public boolean initMap() {
        // Reuses the stored config, which is the default one unless an earlier call replaced it.
        return initMap(mapInitConfig);
    }

    @Override
    public boolean initMap(MapInitConfig mapInitConfig) {
        try {
            // The config is stored before the map check, so a failed init still changes it for the
            // no-argument overload.
            this.mapInitConfig = mapInitConfig;
            MapsInitializer.initialize(mContext);
            aMap = getAMap();
            // Returns false when the subclass has no map yet; nothing else is configured then.
            if (aMap == null) {
                return false;
            }
            if (mapInitConfig != null) {
                isAutoLocate = mapInitConfig.isAutoLocate();
            }
            // Setting this object as location source makes the map call activate and deactivate.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationEnabled(true);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            if (mapInitConfig != null) {
                defaultZoomLevel = mapInitConfig.zoomLevel;
                uiSettings.setTiltGesturesEnabled(mapInitConfig.isTiltGesturesEnabled);
            }
            // Applied at once with animation; the camera listener is only registered after this.
            zoomTo(defaultZoomLevel);
            aMap.setOnCameraChangeListener(this);
            createGeocodeSearch();
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapClickListener(this);
            aMap.setOnMapLongClickListener(this);
            aMap.setOnInfoWindowClickListener(this);

            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Fully transparent stroke and fill hide the accuracy circle around the location dot.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.myLocationType(5);
            if (mapInitConfig != null && mapInitConfig.locatePointIcon != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outWidth = Utils.convertDpToPixel(mContext, 25);
                options.outHeight = Utils.convertDpToPixel(mContext, 29);
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(mapInitConfig.locatePointIcon));// 设置小蓝点的图标

            }
            // The dot is shown unless a config turns showLocatePoint off, matching the check in
            // onLocationChanged.
            myLocationStyle.showMyLocation(mapInitConfig == null || mapInitConfig.showLocatePoint);
            aMap.setMyLocationStyle(myLocationStyle);
            setMapType(mapInitConfig);
            if (mapInitConfig != null) {
                // Any non-zero coordinate counts as an initial position, and the camera jumps
                // there without animation.
                if (mapInitConfig.initLocationLat != 0 || mapInitConfig.initLocationLng != 0) {
                    moveCamera(new ThingMapLocation().setLatitude(mapInitConfig.initLocationLat).setLongitude(mapInitConfig.initLocationLng), false);
                }
            }
        } catch (RemoteException e) {
            return false;
        }
        return true;
    }

    /**
     * The subclass returns the map of its view; null makes initMap return false.
     */
    @Nullable
    public abstract AMap getAMap();
}
