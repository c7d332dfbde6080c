package com.calverex.smart.plugin.tunigeofencemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.thingpackconfig.PackConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Scene geofences registered by a mini-app through TUNIApiManagerV2 (a build with geofences, Huawei maps). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TUNIGeofenceManagerTest {
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final BlockingQueue<String> ok = new ArrayBlockingQueue<>(8);
    private final BlockingQueue<String> failed = new ArrayBlockingQueue<>(8);
    private TUNIContext context;

    @Before
    public void setUp() {
        BizBundleInitializer.init(RuntimeEnvironment.getApplication(), null, null);
        PackConfig.setValue("is_geofence_support", true);
        PackConfig.setValue("is_huawei_pkg", true);
        PluginManager.geoFences.clear();
        context = new TUNIContext(RuntimeEnvironment.getApplication(), "app1");
    }

    private JSONObject call(String method, String params, BlockingQueue<String> expect) throws InterruptedException {
        manager.callAsync(context, "TUNIGeofenceManager", method, params, ok::add, failed::add);
        String answer = expect.poll(5, TimeUnit.SECONDS);
        assertNotNull(method + " did not answer", answer);
        return JSON.parseObject(answer);
    }

    private static String fence(String id, String business) {
        return "{\"info\":{\"geofenceId\":\"" + id + "\",\"geoTitle\":\"Home\",\"latitude\":30.2,\"longitude\":120.1,\"radius\":200,\"type\":0},"
                + "\"businessInfo\":{\"businessType\":\"" + business + "\"}}";
    }

    @Test
    public void sceneFenceRegistersOnceAndUnregisters() throws InterruptedException {
        assertNull(call("register", fence("f1", "scene"), ok).getString("errorCode"));
        assertEquals(200, PluginManager.geoFences.get("f1").getGeoFenceRadius());
        assertEquals("Home", PluginManager.geoFences.get("f1").getAddress());
        assertEquals(String.valueOf(TUNIPluginError.MAPKIT_FAIL_REGISTER_GEOFENCE.getErrorCode()),
                call("register", fence("f1", "scene"), failed).getString("errorCode"));
        assertNull(call("unregister", fence("f1", "scene"), ok).getString("errorCode"));
        assertTrue(PluginManager.geoFences.isEmpty());
        assertEquals(String.valueOf(TUNIPluginError.MAPKIT_GEOFENCE_UNKNOW_BUSINESS_TYPE.getErrorCode()),
                call("register", fence("f2", "parking"), failed).getString("errorCode"));
        assertFalse(call("isReachLimit", "{\"businessType\":\"scene\"}", ok).getJSONObject("data").getBooleanValue("reachLimit"));
    }

    @Test
    public void twentyFencesAreTheLimit() throws InterruptedException {
        for (int i = 0; i < 20; i++) call("register", fence("limit" + i, "scene"), ok);
        assertTrue(call("isReachLimit", "{\"businessType\":\"scene\"}", ok).getJSONObject("data").getBooleanValue("reachLimit"));
        assertEquals(String.valueOf(TUNIPluginError.MAPKIT_GEOFENCE_MAX_LIMIT_EXCEEDED.getErrorCode()),
                call("register", fence("limit20", "scene"), failed).getString("errorCode"));
        assertEquals(20, PluginManager.geoFences.size());
    }

    @Test
    public void failedUpdateRollsBackTheFencesItChanged() throws InterruptedException {
        call("registerGeofence", "{\"geofenceId\":\"old\",\"geoTitle\":\"Office\",\"radius\":100}", ok);
        // "old" is removed, then removing the unknown "missing" fails: the update answers success=false
        // and the rollback registers the fences it meant to unregister again
        JSONObject answer = call("updateGeofence", "{\"unregisterGeoFence\":[{\"geofenceId\":\"old\",\"geoTitle\":\"Office\",\"radius\":100},"
                + "{\"geofenceId\":\"missing\"}],\"registerGeoFence\":[{\"geofenceId\":\"new\",\"radius\":50}]}", ok);
        assertFalse(answer.getJSONObject("data").getBooleanValue("success"));
        assertTrue(PluginManager.geoFences.containsKey("old"));
        assertFalse(PluginManager.geoFences.containsKey("new"));
    }
}
