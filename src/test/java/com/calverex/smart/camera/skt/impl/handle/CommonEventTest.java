package com.calverex.smart.camera.skt.impl.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.skt.api.CameraHolder;
import com.calverex.smart.camera.skt.api.ThingCameraEvent;
import com.calverex.smart.camera.skt.api.msg.EventMsg;
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Camera task events handed to the common post man run on the camera's P2P session. */
@RunWith(RobolectricTestRunner.class)
public class CommonEventTest {
    private final List<String> results = new ArrayList<>();

    private void post(CameraHolder holder, ThingCameraEvent event, java.util.Map<String, Object> params) {
        new CommonEvent().onHandle(new EventMsg(event, holder, params), new HandleEventResultCallback() {
            @Override
            public void onSuccess(String data) {
                results.add(event + " ok");
            }

            @Override
            public void onFailure(int errCode) {
                results.add(event + " " + errCode);
            }
        });
    }

    @Test
    public void talkAndDisconnectRunOnTheSession() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        DeviceBean cam = HomeTests.addDevice(home, "skt" + home.getHomeId(), "sp", "cam");
        IThingSmartCameraP2P<?> p2p = ThingIPCSdk.getCameraInstance().createCameraP2P(cam.getDevId());
        p2p.connect(cam.getDevId(), null);
        p2p.startPreview(null);
        CameraHolder holder = new CameraHolder(cam.getDevId(), p2p);

        post(holder, ThingCameraEvent.START_TALK, null);
        assertTrue(p2p.isTalking());
        post(holder, ThingCameraEvent.STOP_TALK, null);
        assertFalse(p2p.isTalking());
        // a "force" that is not a Boolean counts as forced
        post(holder, ThingCameraEvent.DISCONNECT, Collections.singletonMap("force", "false"));
        assertFalse(p2p.isConnecting());
        assertEquals("START_TALK ok", results.get(0));
        assertEquals(3, results.size());
    }
}
