package com.calverex.smart.ipc.camera.rnpanel.cameramanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calverex.smart.camera.base.model.ThingCameraObjectManager;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.solvivik.smart.home.HomeTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The RN camera module's P2P listener forwards session, network and frame events to the panel's JavaScript. */
@RunWith(RobolectricTestRunner.class)
public class TRCTCameraManagerP2pListenerTest {
    private ReactApplicationContext react;
    private TRCTCameraManager manager;
    private String cam;

    @Before
    public void setUp() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        DeviceBean device = HomeTests.addDevice(home, "rn" + home.getHomeId(), "sp", "cam");
        cam = device.getDevId();
        react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        manager = new TRCTCameraManager(react, cam);
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (Object[] call : react.jsCalls) {
            Object netValue = ((WritableMap) call[2]).toHashMap().get("netValue");
            names.add(call[1] + (netValue == null ? "" : ":" + netValue));
        }
        return names;
    }

    @Test
    public void aSessionChangeIsReportedAndTheCameraStops() {
        ThingCameraObjectManager.getInstance().updatePlayStatus(cam, true);
        // the SDK tells the listener when the session's state changes
        manager.getP2PCamera().connect(cam, null);
        assertTrue(CameraEventSender.sent.contains(cam + " SESSION START fail:0"));
        assertFalse(manager.getP2PCamera().isConnecting());
        assertFalse(ThingCameraObjectManager.getInstance().isPlaying(cam));
    }

    @Test
    public void weakNetworkAndFramesGoToJavaScript() {
        manager.p2pListener.onEventInfoReceived(2, 0, 7, "");
        manager.p2pListener.onEventInfoReceived(1, 1, 42, "");
        assertEquals(1, react.jsCalls.size());
        assertEquals("cameraCaughtWeaknet:42", events().get(0));

        // frames are reported only while the panel's activity is shown; I frames carry the timestamp
        ThingVideoFrameInfo frame = new ThingVideoFrameInfo(640, 360, 78, 1000L, true);
        frame.type = -1;
        frame.nRotationSei = 90;
        manager.p2pListener.onReceiveFrameYUVData(0, null, null, null, frame, null);
        assertEquals(1, react.jsCalls.size());
        react.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        frame.nRotationSei = 180;
        manager.p2pListener.onReceiveFrameYUVData(0, null, null, null, frame, null);
        HomeTests.idle();
        assertEquals(List.of("cameraCaughtWeaknet:42", "video_timestamp", "videoSeiRotationChange"), events());
        assertTrue(CameraEventSender.sent.contains(cam + " CLOUD_VIDEO VIDEO_INFO ok"));
    }
}
