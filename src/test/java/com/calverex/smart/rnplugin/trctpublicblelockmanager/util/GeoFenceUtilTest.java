package com.calverex.smart.rnplugin.trctpublicblelockmanager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A BLE-lock unlock fence built from what the React Native panel passes, and the panel's error maps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GeoFenceUtilTest {
    @Test
    public void fenceFromPanelParamsAndErrorMaps() {
        JavaOnlyMap fence = JavaOnlyMap.of("radius", 150.0, "geotitle", "Front door", "center", JavaOnlyMap.of("latitude", 30.25, "longitude", 120.5), "type", 1.0);
        JavaOnlyMap device = JavaOnlyMap.of("devId", "lock1", "activeTime", 5.0);
        GeoFenceBean bean = GeoFenceUtil.createGeoFenceBean(fence, device);
        assertEquals("lock1", bean.getDevId());
        assertEquals(5, bean.getActiveTime());
        assertEquals(150.0, bean.getGeofenceInfo().getRadius(), 0);
        assertEquals("Front door", bean.getGeofenceInfo().getGeotitle());
        assertEquals(120.5, bean.getGeofenceInfo().getCenter().getLongitude(), 0);
        assertFalse(bean.getStatus());
        assertEquals(1004, ErrorConstructor.obtainGeofenceReachLimit().toHashMap().get("code"));
    }
}
