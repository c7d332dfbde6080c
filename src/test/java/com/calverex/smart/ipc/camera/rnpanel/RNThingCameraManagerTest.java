package com.calverex.smart.ipc.camera.rnpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPlugin;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.HomeTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The React Native camera bridge: pan-tilt through the linked camera's data points. */
@RunWith(RobolectricTestRunner.class)
public class RNThingCameraManagerTest {

    @After
    public void tearDown() {
        RNThingCameraManager.getInstance().destroyRNCameraManager();
    }

    private static IThingMqttCameraDeviceManager mqtt(DeviceBean cam) {
        return () -> PluginManager.service(IThingIPCPlugin.class).getPTZInstance(cam.getDevId());
    }

    @Test
    public void aLinkedPanTiltCameraTurnsAndStops() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        DeviceBean cam = HomeTests.addDevice(home, "ptz" + home.getHomeId(), "sp", "cam");
        cam.setSchema("[{\"id\":\"119\",\"code\":\"ptz_control\"},{\"id\":\"116\",\"code\":\"ptz_stop\"}]");
        cam.getDps().put("119", "0");
        cam.getDps().put("116", false);
        RNThingCameraManager manager = RNThingCameraManager.getInstance();
        assertFalse(manager.isSupportPtz());

        manager.link(mqtt(cam));
        assertTrue(manager.isSupportPtz());
        manager.startPtz(PTZDirection.LEFT);
        assertEquals("6", cam.getDps().get("119"));
        manager.stopPtz();
        assertEquals(true, cam.getDps().get("116"));
    }

    @Test
    public void aCameraWithoutPanTiltGetsNoCommand() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        DeviceBean cam = HomeTests.addDevice(home, "fixed" + home.getHomeId(), "sp", "cam");
        RNThingCameraManager.getInstance().link(mqtt(cam));
        assertFalse(RNThingCameraManager.getInstance().isSupportPtz());
        RNThingCameraManager.getInstance().startPtz(PTZDirection.UP);
        assertEquals(false, cam.getDps().containsKey("ptz_control"));
    }
}
