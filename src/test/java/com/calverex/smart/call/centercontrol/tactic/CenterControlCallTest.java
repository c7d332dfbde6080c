package com.calverex.smart.call.centercontrol.tactic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.call.module.api.ThingCallSDK;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.bean.ThingCallError;
import com.calverex.smart.call.module.api.bean.ThingCallType;
import com.calverex.smart.call.module.api.message.ICallMessageHandler;
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider;
import com.calverex.smart.call.module.api.unit.ICallUnitListener;
import com.calverex.smart.call.module.unit.ThingCallUnitIn;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.pushcenter.PushCenter;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** Intercom calls from a central control panel: push, route, call screen launch, door over MQTT. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CenterControlCallTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BizBundleInitializer.init(app, null, null);
        addDevice("panel1");
    }

    /** A central control panel the cloud stand-in knows. */
    @SuppressWarnings("unchecked")
    private static void addDevice(String devId) throws Exception {
        DeviceBean d = new DeviceBean();
        d.setDevId(devId);
        d.setName("Door panel");
        d.setCategory("dgnzk");
        Field f = ThingHomeSdk.class.getDeclaredField("devices");
        f.setAccessible(true);
        ((Map<String, DeviceBean>) f.get(null)).put(devId, d);
    }

    private static String callJson(String event, long timeout) {
        return "{\"event\":\"" + event + "\",\"callType\":2,\"curId\":\"me\",\"targetId\":\"panel1\",\"sessionId\":\"s1\","
                + "\"timeout\":" + timeout + ",\"appDeviceId\":\"phone\",\"extra\":{\"category\":\"dgnzk\",\"sipMac\":\"1001@sip.host\",\"doorType\":3}}";
    }

    private Intent waitForStartedActivity() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(50);
        }
        return null;
    }

    private static ThingCall call(Map<String, Object> extra, long timeout) {
        return new ThingCall("phone", ThingCallType.VIDEO, "me", "panel1", "s1", timeout, extra);
    }

    @Test
    public void callPushAfterLoginOpensTheCallScreen() throws Exception {
        BizBundleInitializer.onLogin();    // runs CenterControlCallPipeLine: push receiver and call screen provider
        String link = URLEncoder.encode("thingSmart://rtcCall?param=" + callJson("call", System.currentTimeMillis() + 20000), "UTF-8");
        assertTrue(PushCenter.deliver(new PushCenterBean(link, true), null));
        Intent screen = waitForStartedActivity();
        assertNotNull(screen);
        assertEquals(ThingCallModuleActivity.class.getName(), screen.getComponent().getClassName());
        ThingCall call = screen.getParcelableExtra("thing_call");
        assertEquals("panel1", call.getTargetId());
        assertEquals("1001@sip.host", call.getExtra().get("sipMac"));
    }

    @Test
    public void routeWithParamOpensTheCallScreenAndOtherCategoriesAreIgnored() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("param", URLEncoder.encode(callJson("call", System.currentTimeMillis() + 20000), "UTF-8"));
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "rtcCall_CC", bundle));
        Intent screen = waitForStartedActivity();
        assertEquals(ThingCallModuleActivity.class.getName(), screen.getComponent().getClassName());

        PushCenterBean other = new PushCenterBean(URLEncoder.encode("thingSmart://rtcCall?param="
                + callJson("call", 1).replace("dgnzk", "sp"), "UTF-8"), true);
        assertFalse(CenterControlRTCMsgRegister.getInstance().onReceive(other));
    }

    @Test
    public void expiredCallFailsWithTimeout() {
        AtomicReference<ThingCallError> error = new AtomicReference<>();
        ICallMessageHandler handler = new ICallMessageHandler() {
            public void sendAnswerEvent(ThingCall call, kotlin.jvm.functions.Function0<Unit> ok, kotlin.jvm.functions.Function1<? super ThingCallError, Unit> no) { }

            public void sendRejectEvent(ThingCall call, kotlin.jvm.functions.Function0<Unit> ok, kotlin.jvm.functions.Function1<? super ThingCallError, Unit> no) { }

            public void sendHangUpEvent(ThingCall call, kotlin.jvm.functions.Function0<Unit> ok, kotlin.jvm.functions.Function1<? super ThingCallError, Unit> no) { }
        };
        ICallUnitListener listener = new ICallUnitListener() {
            public void onCallUpdate(ThingCall call) { }

            public void onCallTimeout(ThingCall call) { }
        };
        ICallInterfaceProvider provider = call -> { throw new AssertionError("no screen for an expired call"); };
        new ThingCallUnitIn(call(new HashMap<>(), System.currentTimeMillis() - 1000), handler, listener)
                .launchCallUI(provider, () -> Unit.INSTANCE, e -> { error.set(e); return Unit.INSTANCE; });
        assertEquals(ThingCallError.TIMEOUT, error.get());
    }

    @Test
    public void doorOpenSendsAnEntranceGuardEventAndNeedsASip() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("sipMac", "1001@sip.host");
        extra.put("id", "door7");
        extra.put("source", "panel");
        AtomicReference<String> result = new AtomicReference<>();
        PluginManager.sentMqttMessages.clear();
        CenterControlDoorUtil.INSTANCE.openDoor(call(extra, 0), () -> { result.set("ok"); return Unit.INSTANCE; },
                e -> { result.set(e.name()); return Unit.INSTANCE; });
        assertEquals("ok", result.get());
        Object[] sent = PluginManager.sentMqttMessages.get(0);
        assertEquals("panel1", sent[0]);
        assertEquals(904, sent[1]);
        @SuppressWarnings("unchecked") Map<String, Object> data = (Map<String, Object>) sent[2];
        assertEquals("entrance_guard", data.get("type"));
        assertEquals(3, data.get("eventType"));
        assertEquals("1001", data.get("sip"));
        assertEquals("door7", data.get("id"));

        CenterControlDoorUtil.INSTANCE.closeDoor(call(new HashMap<>(), 0), () -> Unit.INSTANCE,
                e -> { result.set(e.name()); return Unit.INSTANCE; });
        assertEquals("GENERAL", result.get());
        assertEquals(1, PluginManager.sentMqttMessages.size());
    }

    @Test
    public void callScreenRingsAndHangingUpRejectsTheCall() throws Exception {
        BizBundleInitializer.onLogin();
        String link = URLEncoder.encode("thingSmart://rtcCall?param=" + callJson("call", System.currentTimeMillis() + 20000), "UTF-8");
        PushCenter.deliver(new PushCenterBean(link, true), null);
        Intent screen = waitForStartedActivity();
        ThingCallSDK.getSentEvents().clear();
        ThingCallModuleActivity activity = Robolectric.buildActivity(ThingCallModuleActivity.class, screen).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(PlayMediaEnum.DOORBELL, MediaUtils.getPlaying());
        assertEquals("1001", ((TextView) activity.findViewById(R.id.tv_waiting_call_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.accept_button).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.open_door_button).getVisibility());   // doorType 3: open and close

        activity.findViewById(R.id.hang_up_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(null, MediaUtils.getPlaying());
        assertTrue(ThingCallSDK.getSentEvents().contains("reject:s1"));
    }

    @Test
    public void aVideoCallToAnOfflineCameraHidesTheSpinner() throws Exception {
        addDevice("gateCam9");
        DeviceBean camera = ThingHomeSdk.getDataInstance().getDeviceBean("gateCam9");
        camera.setCategory("sp");   // a camera
        camera.setIsOnline(false);
        Map<String, Object> extra = new HashMap<>();
        extra.put("channelType", 3);   // ALL: the preview connects as the screen opens
        ThingCall call = new ThingCall("phone", ThingCallType.VIDEO, "me", "gateCam9", "s9", System.currentTimeMillis() + 20000, extra);
        Intent intent = new Intent(app, ThingCallModuleActivity.class).putExtra("thing_call", call);
        ThingCallModuleActivity activity = Robolectric.buildActivity(ThingCallModuleActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.circle_progress).getVisibility());
    }
}
