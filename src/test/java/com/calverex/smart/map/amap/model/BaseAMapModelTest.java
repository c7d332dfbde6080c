package com.calverex.smart.map.amap.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Message;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;
import com.calverex.smart.map.mvp.presenter.MapViewPresenter;
import com.calverex.smart.map.mvp.view.IMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The AMap map model as MapViewPresenter drives it, and its rules for addresses and markers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAMapModelTest {
    /** A map screen that keeps what it is told. */
    static class Screen implements IMapView {
        final List<String> calls = new ArrayList<>();
        ThingMapLocation myLocation;
        ThingMapLocation cameraStop;

        public void nextStatus(boolean canNext) { }
        public void onMapClick(ThingMapLocation location) { calls.add("click"); }
        public void onMapLongClick(ThingMapLocation location) { }
        public void onMyLocationChanged(ThingMapLocation position) { myLocation = position; }
        public void onCameraChangeFinish(ThingMapLocation location) { cameraStop = location; }
        public void onMarkerClick(IThingMapMarker marker) { }
        public void onMarkerInfoWindowClick(IThingMapMarker marker) { }
        public void noLocationGPS() { }
        public void showAddress(String address) { calls.add("address:" + address); }
        public void showDetailedAddress(String address) { calls.add("detailed:" + address); }
        public void showAddress(ThingMapAddress mapAddress) { calls.add("short:" + mapAddress.getSimpleAddress()); }
        public void showRadius(String radius) { }
        public void updateGeofenceCircleRadiusMeters(double distance) { }
        public void showPlacesAddresses(List<ThingLatLonAddress> addresses) { calls.add("places:" + addresses.size()); }
        public void showNoPermissionTip(boolean isShow) { }
        public void mapViewReady() { calls.add("ready"); }
        public void mapViewFail() { calls.add("fail"); }
        public void mapMove() { calls.add("move"); }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void lastFix(Application app, double lat, double lng) {
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void mapOpensOnTheFirstFixOnlyAndReportsCameraStops() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        lastFix(app, 30.5, 120.5);
        Screen screen = new Screen();
        MapViewPresenter presenter = new MapViewPresenter(app, screen);
        MapInitConfig config = MapInitConfig.defaultMapInitConfig();
        config.zoomLevel = 14f;
        presenter.onCreate(null, config);
        presenter.onResume();
        idle();
        assertTrue(screen.calls.contains("ready"));
        AMap map = ((MapView) presenter.getMapView()).getMap();
        assertEquals(30.5, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(14f, map.getCameraPosition().zoom, 0);
        assertEquals(30.5, screen.myLocation.latitude, 1e-9);
        assertTrue(map.isMyLocationEnabled());

        // a later fix is reported but does not move the camera again
        lastFix(app, 31.0, 121.0);
        presenter.positioning();
        idle();
        assertEquals(31.0, screen.myLocation.latitude, 1e-9);
        assertEquals(30.5, presenter.getCurrentCameraPosition().getLat(), 1e-9);

        // a camera stop is reported with its centre, which becomes the model's location; its address is asked
        screen.calls.clear();
        presenter.moveCamera(new ThingMapLocation().setLatitude(30.25).setLongitude(120.15), false);
        idle();
        assertEquals(30.25, screen.cameraStop.latitude, 1e-9);
        assertEquals(120.15, presenter.getLocationInfo().getLng(), 1e-9);
        assertEquals("move", screen.calls.get(0));
        assertTrue(screen.calls.contains("detailed:"));
        presenter.onDestroy();
    }

    @Test
    public void reverseGeocodeGivesTheShortAddressAndKeepsRegionsOnFailure() {
        Application app = RuntimeEnvironment.getApplication();
        List<Message> results = new ArrayList<>();
        AMapModel model = new AMapModel(app, new SafeHandler(app, msg -> results.add(Message.obtain(msg))));
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(30.25, 120.15), 10000f, GeocodeSearch.AMAP);
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress("PCDT12");
        address.setProvince("P");
        address.setCity("C");
        address.setDistrict("D");
        address.setTownship("T");
        model.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
        address.setNeighborhood("N");
        model.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
        model.onRegeocodeSearched(null, 1802);
        model.searchAddress("");
        idle();
        // without a neighbourhood: district + township; with one: township + neighbourhood; failure: empty
        assertEquals("DT", results.get(0).obj);
        assertEquals("PCDT12", results.get(1).obj);
        assertEquals("12", ((ThingMapAddress) results.get(2).obj).getSimpleAddress());
        assertEquals("TN", results.get(3).obj);
        assertEquals("", results.get(6).obj);
        assertEquals("C", model.locationInfo().getCity());
        assertEquals(8, results.get(9).what);
        assertTrue(((List<?>) results.get(9).obj).isEmpty());
    }

    @Test
    public void markersRemovedOnTheMapLeaveTheRegistryAndClearingRemovesTheRest() {
        Application app = RuntimeEnvironment.getApplication();
        AMapModel model = new AMapModel(app, new SafeHandler(app, msg -> true));
        assertTrue(model.initMap(MapInitConfig.defaultMapInitConfig()));
        ThingMapMarkerOptions options = new ThingMapMarkerOptions();
        options.latitude = 30.25;
        options.longitude = 120.15;
        options.title = "Home";
        IThingMapMarker first = model.addMarker(options);
        List<ThingMapMarkerOptions> two = new ArrayList<>();
        two.add(options);
        two.add(options);
        model.addMarkers(two);
        assertNotNull(model.getMarker(first.getId()));
        first.remove();
        assertEquals(2, model.markers().size());
        model.clearMarkers();
        assertTrue(model.markers().isEmpty());
        assertTrue(model.getMapView().getMap().getMapScreenMarkers().isEmpty());
    }
}
