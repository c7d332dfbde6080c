package com.calverex.smart.plugin.tunilocationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.map.generalmap.ui.GeneralMapActivity;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Location and map-search plug-ins as a mini-app calls them through TUNIApiManagerV2. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TUNILocationManagerTest {
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final BlockingQueue<String> ok = new ArrayBlockingQueue<>(4);
    private final BlockingQueue<String> failed = new ArrayBlockingQueue<>(4);
    private Application app;
    private TUNIContext context;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BizBundleInitializer.init(app, null, null);
        context = new TUNIContext(app, "app1");
    }

    private JSONObject call(String module, String method, String params, BlockingQueue<String> expect) throws InterruptedException {
        manager.callAsync(context, module, method, params, ok::add, failed::add);
        String answer = expect.poll(5, TimeUnit.SECONDS);
        assertNotNull(module + "." + method + " did not answer", answer);
        return JSON.parseObject(answer);
    }

    @Test
    public void getLocationAnswersTheLastFixInTheAskedDatumAndNeedsThePermission() throws InterruptedException {
        JSONObject denied = call("TUNILocationManager", "getLocation", "{\"type\":\"wgs84\"}", failed);
        assertEquals(String.valueOf(TUNIPluginError.MINIAPP_API_UNCONFIGURED.getErrorCode()), denied.getString("errorCode"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        JSONObject gcj = call("TUNILocationManager", "getLocation", "{\"type\":\"gcj02\"}", ok).getJSONObject("data");
        // in China the GCJ-02 point is a few hundred metres off the WGS-84 fix
        double shift = Math.abs(gcj.getDoubleValue("latitude") - 30.25) + Math.abs(gcj.getDoubleValue("longitude") - 120.15);
        assertEquals(true, shift > 0.001 && shift < 0.01);
    }

    @Test
    public void getLocationWithoutALastFixAnswersTheFirstUpdateAndStopsListening() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        manager.callAsync(context, "TUNILocationManager", "getLocation", "{\"type\":\"wgs84\"}", ok::add, failed::add);
        for (int i = 0; i < 250 && shadowOf(lm).getLocationUpdateListeners().isEmpty(); i++) Thread.sleep(20);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        shadowOf(lm).simulateLocation(fix);
        assertEquals(30.25, JSON.parseObject(ok.poll(5, TimeUnit.SECONDS)).getJSONObject("data").getDoubleValue("latitude"), 0);
        assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
    }

    @Test
    public void openMapAppLocationStartsTheMapAppAndAnswersSuccess() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.callAsync(new TUNIContext(activity, "app1"), "TUNILocationManager", "openMapAppLocation", "{\"mapType\":\"Google\",\"latitude\":30.5,\"longitude\":120.25}", ok::add, failed::add);
        assertNotNull(ok.poll(5, TimeUnit.SECONDS));
        assertEquals("google.navigation:q=30.5,120.25", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void coordinatesRoundTripAndBadDatumIsAnError() throws InterruptedException {
        JSONObject gcj = call("TUNILocationManager", "coordinateWGS84ToGCJ02", "{\"latitude\":39.9,\"longitude\":116.4}", ok).getJSONObject("data");
        JSONObject back = call("TUNILocationManager", "coordinateGCJ02ToWGS84", gcj.toJSONString(), ok).getJSONObject("data");
        assertEquals(39.9, back.getDoubleValue("latitude"), 1e-4);
        assertEquals(116.4, back.getDoubleValue("longitude"), 1e-4);
        JSONObject bad = call("TUNILocationManager", "transformLocation", "{\"latitude\":1,\"longitude\":2,\"type\":\"bd09\"}", failed);
        assertEquals(String.valueOf(TUNIPluginError.INCORRECT_PARAM.getErrorCode()), bad.getString("errorCode"));
        assertEquals("google", call("TUNILocationManager", "getMapType", null, ok).getJSONObject("data").getString("type"));
    }

    @Test
    public void chooseLocationOpensThePickerAndAnswersTheConfirmedPoint() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TUNIContext withActivity = new TUNIContext(activity, "app1");
        manager.callAsync(withActivity, "TUNILocationManager", "chooseLocation", "{\"latitude\":30.5,\"longitude\":120.25}", ok::add, failed::add);
        Intent picker = null;
        for (int i = 0; i < 100 && picker == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            picker = shadowOf(activity).getNextStartedActivity();
            if (picker == null) Thread.sleep(20);
        }
        assertEquals(GeneralMapActivity.class.getName(), picker.getComponent().getClassName());
        GeneralMapActivity map = Robolectric.buildActivity(GeneralMapActivity.class, picker).setup().get();
        ((android.view.ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0).performClick();
        JSONObject chosen = JSON.parseObject(ok.poll(5, TimeUnit.SECONDS)).getJSONObject("data");
        assertEquals(30.5, chosen.getDoubleValue("latitude"), 0);
        assertEquals("30.50000, 120.25000", chosen.getString("address"));
    }

    @Test
    public void mapSearchNeedsAKeywordAndDetailNeedsASearchFirst() throws InterruptedException {
        JSONObject noSearch = call("TUNIMapSearchManager", "getAddressInfo", "{\"poiID\":\"p\",\"coordinate2D\":{\"latitude\":1,\"longitude\":2}}", failed);
        assertEquals(String.valueOf(TUNIPluginError.UNDEFINED_MODULE.getErrorCode()), noSearch.getString("errorCode"));
        JSONObject empty = call("TUNIMapSearchManager", "searchAddressList", "{\"keyword\":\"\"}", failed);
        assertEquals(String.valueOf(TUNIPluginError.LACK_OF_PARAM.getErrorCode()), empty.getString("errorCode"));
    }
}
