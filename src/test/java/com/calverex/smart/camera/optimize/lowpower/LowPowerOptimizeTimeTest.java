package com.calverex.smart.camera.optimize.lowpower;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.optimize.SktCameraManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.solvivik.smart.home.HomeTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Low-power cameras of the current home are pre-connected for a while when the home's devices are ready. */
@RunWith(RobolectricTestRunner.class)
public class LowPowerOptimizeTimeTest {
    private DeviceBean sleepy;
    private DeviceBean mains;

    @Before
    public void setUp() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        sleepy = HomeTests.addDevice(home, "lp" + home.getHomeId(), "sp", "cam");
        sleepy.getDps().put("wireless_awake", false);
        mains = HomeTests.addDevice(home, "mains" + home.getHomeId(), "sp", "cam");
        FamilyManagerUtils.setCurrentHomeId(home.getHomeId());
        SktCameraManager.connectedDevices.clear();
    }

    @After
    public void tearDown() {
        PackConfig.setValue("needsLowPowerPreconnect", false);
    }

    @Test
    public void aLowPowerCameraIsPreConnectedThenClosedAfterTheConnectDuration() {
        PackConfig.setValue("needsLowPowerPreconnect", true);
        LowPowerOptimizeTime optimize = new LowPowerOptimizeTime();
        optimize.onHomeDevicesReady();
        assertTrue(SktCameraManager.connectedDevices.contains(sleepy.getDevId()));
        // a camera on mains power has no low-power ability and is not pre-connected
        assertFalse(SktCameraManager.connectedDevices.contains(mains.getDevId()));

        // the session is closed after the connect duration (10 s by default)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(SktCameraManager.connectedDevices.contains(sleepy.getDevId()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(SktCameraManager.connectedDevices.contains(sleepy.getDevId()));
    }

    @Test
    public void rulesThatKeepACameraFromBeingPreConnected() {
        // switched off by the packed config: nothing is connected
        new LowPowerOptimizeTime().onHomeDevicesReady();
        assertTrue(SktCameraManager.connectedDevices.isEmpty());

        PackConfig.setValue("needsLowPowerPreconnect", true);
        // an offline camera, or one whose product switched the optimization off (attribute bit 47), is left alone
        sleepy.setIsOnline(false);
        new LowPowerOptimizeTime().onHomeDevicesReady();
        assertTrue(SktCameraManager.connectedDevices.isEmpty());
        sleepy.setIsOnline(true);
        sleepy.setAttribute(0x800000000000L);
        new LowPowerOptimizeTime().onHomeDevicesReady();
        assertTrue(SktCameraManager.connectedDevices.isEmpty());

        // logging out closes what was pre-connected
        sleepy.setAttribute(0);
        LowPowerOptimizeTime optimize = new LowPowerOptimizeTime();
        optimize.onHomeDevicesReady();
        assertTrue(SktCameraManager.connectedDevices.contains(sleepy.getDevId()));
        optimize.onLogout();
        assertTrue(SktCameraManager.connectedDevices.isEmpty());
    }
}
