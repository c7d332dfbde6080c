package com.solvivik.smart.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.solvivik.smart.common.Constant;
import com.solvivik.smart.home.activity.DoorBellWakeUpActivity;
import com.solvivik.smart.home.activity.DoorBellWakeUpActivityTest;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.user.FlashActivity;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Offline doorbell pushes ("type=ac_doorbell&msgId&devId&time" inside body/custom). */
@RunWith(RobolectricTestRunner.class)
public class IPCDoorBellManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String push(String custom) {
        return "{\"body\":\"{\\\"custom\\\":\\\"" + custom + "\\\"}\"}";
    }

    private Intent next() throws InterruptedException {
        return DoorBellWakeUpActivityTest.started(3000);
    }

    private Intent none() throws InterruptedException {
        return DoorBellWakeUpActivityTest.started(300);
    }

    @Before
    public void setUp() throws Exception {
        DoorBellWakeUpActivityTest.routeFromThisApp();
    }

    @After
    public void tearDown() {
        Constant.doorBellEnabled = false;
    }

    @Test
    public void aDoorbellPushGoesHomeWithItsFieldsElseToTheFlashPage() throws Exception {
        IPCDoorBellManager.handleOfflinePush(push("type=ac_doorbell&msgId=m1&devId=d1&time=9"), false);
        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("m1", home.getStringExtra(Constant.doorBellMessageIdKey));
        assertEquals("d1", home.getStringExtra("device_id"));
        assertEquals("9", home.getStringExtra(Constant.DOOR_BELL_MSG_TIME));
        assertEquals(true, home.getBooleanExtra(Constant.OFFLINE_DOOR_BELL_MESSAGE_ID, false));

        IPCDoorBellManager.handleOfflinePush(push("type=other&msgId=m1&devId=d1"), false);
        assertEquals(FlashActivity.class.getName(), next().getComponent().getClassName());

        // from the wake-up side: only devices of the home open the page
        IPCDoorBellManager.handleOfflinePush(push("type=ac_doorbell&msgId=m2&devId=ghost"), true);
        assertNull(none());
        DoorBellWakeUpActivityTest.addDevice("d2", "Gate");
        IPCDoorBellManager.handleOfflinePush(push("type=ac_doorbell&msgId=m2&devId=d2"), true);
        assertEquals(DoorBellWakeUpActivity.class.getName(), next().getComponent().getClassName());
        // the page is up: later pushes are dropped
        IPCDoorBellManager.handleOfflinePush(push("type=ac_doorbell&msgId=m3&devId=d2"), false);
        assertNull(none());
    }

    @Test
    public void aDoorbellPushWithAnEmptyTimeStillGoesHome() throws Exception {
        IPCDoorBellManager.handleOfflinePush(push("type=ac_doorbell&msgId=m4&devId=d4&time="), false);
        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("d4", home.getStringExtra("device_id"));
    }

    @Test
    public void withTheCallSwitchOffNothingOpensAndTheObserverIsReleased() throws Exception {
        SharedPreferenceUtil.getInstance().put(Constant.callSwitchStatusKey, false);
        IPCDoorBellManager.handleOfflinePush(push("type=ac_doorbell&msgId=m1&devId=d1"), false);
        assertNull(none());
        IPCDoorBellManager before = IPCDoorBellManager.getInstance();
        before.init();
        assertNull(IPCDoorBellManager.instance);
    }
}
