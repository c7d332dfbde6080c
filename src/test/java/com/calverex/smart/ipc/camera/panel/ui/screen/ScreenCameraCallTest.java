package com.calverex.smart.ipc.camera.panel.ui.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.call.module.api.ThingCallSDK;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.bean.ThingCallType;
import com.calverex.smart.camera.panelimpl.screen.RTCPushMessageReceiver;
import com.calverex.smart.camera.panelimpl.screen.push.ScreenCameraCallBroadcastReceiver;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.HomeTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** The screen-camera call: its page (ring, answer, hang up) and an incoming call push up to the call notification. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCameraCallTest {
    private Application app;
    private DeviceBean cam;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BizBundleInitializer.init(app, null, null);
        HomeBean home = HomeTests.signInWithHome();
        cam = HomeTests.addDevice(home, "screen" + home.getHomeId(), "sp", "cam");
        ThingCallSDK.getSentEvents().clear();
    }

    private ThingCall call(String sessionId) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("category", "sp");
        extra.put("channelType", 3);
        return new ThingCall("phone", ThingCallType.VIDEO, "me", cam.getDevId(), sessionId, System.currentTimeMillis() + 20000, extra);
    }

    @Test
    public void thePanelRingsThenAnswersByVideoAndHangsUp() {
        Intent intent = new Intent(app, ScreenCameraPanelActivity.class)
                .putExtra("thing_call", call("s-panel")).putExtra("extra_camera_uuid", cam.getDevId());
        ScreenCameraPanelActivity activity = Robolectric.buildActivity(ScreenCameraPanelActivity.class, intent).setup().get();
        HomeTests.idle();

        View videoAnswer = activity.findViewById(R.id.tv_screen_cam_video_answer);
        assertEquals(cam.getName(), ((android.widget.TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The device preview started, so answering is possible.
        assertTrue(videoAnswer.isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_screen_cam_control).getVisibility());

        videoAnswer.performClick();
        HomeTests.idle();
        assertTrue(ThingCallSDK.getSentEvents().contains("answer:s-panel"));
        assertEquals(View.GONE, videoAnswer.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_screen_cam_control).getVisibility());
        assertEquals(activity.getString(R.string.ipc_two_way_call_hangup_title),
                ((android.widget.TextView) activity.findViewById(R.id.tv_screen_cam_close)).getText().toString());

        activity.findViewById(R.id.tv_screen_cam_close).performClick();
        assertTrue(ThingCallSDK.getSentEvents().contains("hangup:s-panel"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVoiceCallKeepsTheDeviceVideoOffAndAnOfflineCameraShowsTheConnectFailure() {
        ThingCall voice = call("s-voice");
        voice.getExtra().put("channelType", 1);
        cam.setIsOnline(false);
        Intent intent = new Intent(app, ScreenCameraPanelActivity.class)
                .putExtra("thing_call", voice).putExtra("extra_camera_uuid", cam.getDevId());
        ScreenCameraPanelActivity activity = Robolectric.buildActivity(ScreenCameraPanelActivity.class, intent).setup().get();
        HomeTests.idle();

        // Voice calls ask for clarity 0xFFFF: the device video stays closed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_video_close).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_screen_cam_opera_clarity).getVisibility());
        assertEquals(activity.getString(R.string.ipc_errmsg_stream_connectfail),
                ((android.widget.TextView) activity.findViewById(R.id.camera_loading_img)).getText().toString());
        // Without a preview the call cannot be answered yet.
        assertFalse(activity.findViewById(R.id.tv_screen_cam_voice_answer).isEnabled());
    }

    @Test
    public void anAutoAcceptIntentForTheRunningPanelAnswersTheCall() {
        Intent intent = new Intent(app, ScreenCameraPanelActivity.class)
                .putExtra("thing_call", call("s-auto-new")).putExtra("extra_camera_uuid", cam.getDevId());
        org.robolectric.android.controller.ActivityController<ScreenCameraPanelActivity> panel =
                Robolectric.buildActivity(ScreenCameraPanelActivity.class, intent).setup();
        HomeTests.idle();
        assertFalse(ThingCallSDK.getSentEvents().contains("answer:s-auto-new"));

        // The same call comes again, now asking to be answered at once.
        panel.newIntent(new Intent(intent).putExtra("extra_screen_camera_auto_accept", true));
        HomeTests.idle();
        assertTrue(ThingCallSDK.getSentEvents().contains("answer:s-auto-new"));
    }

    @Test
    public void aPanelWithoutACallClosesAtOnce() {
        Intent intent = new Intent(app, ScreenCameraPanelActivity.class).putExtra("extra_camera_uuid", cam.getDevId());
        ScreenCameraPanelActivity activity = Robolectric.buildActivity(ScreenCameraPanelActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }

    private static String link(String bizType, String sessionId, String devId) throws Exception {
        String param = "{\"event\":\"call\",\"callType\":2,\"curId\":\"me\",\"targetId\":\"" + devId + "\",\"sessionId\":\"" + sessionId
                + "\",\"timeout\":" + (System.currentTimeMillis() + 20000) + ",\"appDeviceId\":\"phone\",\"extra\":{\"category\":\"sp\",\"bizType\":\""
                + bizType + "\"}}";
        return URLEncoder.encode("thingSmart://rtcCall?param=" + URLEncoder.encode(param, "UTF-8"), "UTF-8");
    }

    @Test
    public void anMqttCallPushRingsWithANotificationThatRejects() throws Exception {
        // WorkManager runs its jobs at once on the calling thread; its database must not be opened on the main thread.
        Thread init = new Thread(() -> {
            try {
                WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName()).setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build());
            } catch (IllegalStateException alreadyInitialized) {
                // one WorkManager per process
            }
        });
        init.start();
        init.join();
        // An app targeting 34+ also needs the full-screen-intent grant, which Robolectric does not give.
        app.getApplicationInfo().targetSdkVersion = 33;
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(RTCPushMessageReceiver.getInstance().parser(new PushCenterBean(link("screen_ipc", "s-push", cam.getDevId()), true), null));

        Notification ringing = null;
        for (int i = 0; i < 100 && ringing == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ringing = shadowOf(nm).getNotification(203);
            if (ringing == null) Thread.sleep(50);
        }
        assertNotNull(ringing);
        assertEquals("thing_screen_camera_front_new", ringing.getChannelId());
        assertEquals(Notification.CATEGORY_CALL, ringing.category);
        assertEquals(cam.getName(), ringing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(ringing.fullScreenIntent);
        assertEquals(2, ringing.actions.length);
        // tapping the notification still opens the call
        ringing.contentIntent.send();
        assertNotNull(shadowOf(app).getNextStartedActivity());

        // The notification's reject action hangs the call up (rejects it, as it was never answered) and removes it.
        new ScreenCameraCallBroadcastReceiver().onReceive(app, new Intent(app.getPackageName() + ".REJECT_CALL"));
        assertTrue(ThingCallSDK.getSentEvents().contains("reject:s-push"));
        assertNull(shadowOf(nm).getNotification(203));
    }

    @Test
    public void onlyScreenCameraPushesAreTakenAndAColdStartGoesThroughTheHomeRouter() throws Exception {
        assertFalse(RTCPushMessageReceiver.getInstance().parser(new PushCenterBean(link("doorbell", "s-other", cam.getDevId()), true), null));

        assertTrue(RTCPushMessageReceiver.getInstance().parser(new PushCenterBean(link("SCREEN_IPC", "s-cold", cam.getDevId()), false), null));
        Intent router = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calverex.smart.action.router", router.getAction());
        assertTrue(router.getStringExtra("url").endsWith("://screen_camera_rtc"));
        ThingCall call = router.getBundleExtra("params").getParcelable("thing_call");
        assertEquals("s-cold", call.getSessionId());
        assertEquals("call", router.getBundleExtra("params").getString("thing_call_event"));
    }
}
