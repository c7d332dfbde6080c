package com.calverex.smart.camera.panelimpl.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.pushcenter.PushCenter;
import com.calverex.smart.pushcenter.bean.PushCenterBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** A screen-camera call push given to the push centre reaches RTCPushMessageReceiver. */
@RunWith(RobolectricTestRunner.class)
public class RTCPushMessageReceiverTest {
    private static String link(String bizType, String sessionId) throws Exception {
        String param = "{\"event\":\"call\",\"callType\":2,\"curId\":\"me\",\"targetId\":\"cam1\",\"sessionId\":\"" + sessionId
                + "\",\"timeout\":" + (System.currentTimeMillis() + 20000) + ",\"appDeviceId\":\"phone\",\"extra\":{\"category\":\"sp\",\"bizType\":\""
                + bizType + "\"}}";
        return URLEncoder.encode("thingSmart://rtcCall?param=" + URLEncoder.encode(param, "UTF-8"), "UTF-8");
    }

    @After
    public void tearDown() {
        // the receiver takes every MQTT push it is given; leave the push centre to the other call modules
        PushCenter.unRegisterRTCMessageReceiver(RTCPushMessageReceiver.getInstance());
    }

    @Test
    public void aPushedCallReachesTheScreenCameraReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BizBundleInitializer.init(app, null, null);
        // a push that is not a screen-camera call is not taken
        assertFalse(PushCenter.deliver(new PushCenterBean(link("doorbell", "p-other"), false), null));
        assertTrue(PushCenter.deliver(new PushCenterBean(link("screen_ipc", "p-cold"), false), null));
        Intent router = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calverex.smart.action.router", router.getAction());
        ThingCall call = router.getBundleExtra("params").getParcelable("thing_call");
        assertEquals("p-cold", call.getSessionId());
    }
}
