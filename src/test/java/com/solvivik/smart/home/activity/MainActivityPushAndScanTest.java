package com.solvivik.smart.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.base.activity.message.MessageContainerActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.solvivik.module.connect.scane.ScanExpireActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.tuya.TYWebViewActivity;
import com.solvivik.smart.user.ChangeLanguageActivity;
import com.solvivik.smart.user.FlashActivity;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.utils.AdUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Deep links from push clicks and shortcuts, and the main screen's scan icon. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPushAndScanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        UserCentreTests.signIn();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty("smart.example.redirect");
        ThingHomeSdk.getUserInstance().removeUser();
    }

    private MainActivity open(Intent extras) {
        controller = Robolectric.buildActivity(MainActivity.class, extras.setClass(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The first activity the page started whose class is the given one. */
    private static Intent startedFrom(Activity activity, String className) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    @Test
    public void aPushClickGoesFromTheLauncherThroughTheLoginGateToTheMessageCentre() throws Exception {
        SharedPreferenceUtil.getInstance().put("has_ipc_device_for_open_cloud", true); // no ads in the way
        AdUtils.instance = new AdUtils();
        ((com.solvivik.smart.mifei.App) app).isForeground = true;
        ActivityController<ChangeLanguageActivity> launcher = Robolectric.buildActivity(ChangeLanguageActivity.class,
                new Intent(app, ChangeLanguageActivity.class).putExtra("mi_link", "message_center")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent flash = startedFrom(launcher.get(), FlashActivity.class.getName());
        assertEquals("message_center", flash.getStringExtra("mi_link"));
        launcher.pause().stop().destroy();

        MainActivity main = open(new Intent().putExtra("mi_link", "message_center"));
        assertNotNull(startedFrom(main, MessageContainerActivity.class.getName()));

        // with the main screen up, the launcher handles the click itself
        launcher = Robolectric.buildActivity(ChangeLanguageActivity.class,
                new Intent(app, ChangeLanguageActivity.class).putExtra("custom", "type=alarm&devId=d9")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(startedFrom(launcher.get(), MessageContainerActivity.class.getName()));
        launcher.pause().stop().destroy();
    }

    @Test
    public void aDoorbellPushAndAPinnedShortcutOpenTheirPages() throws Exception {
        open(new Intent().putExtra("custom", "type=ac_doorbell&msgId=m1&devId=d1&time=5"));
        Intent home = DoorBellWakeUpActivityTest.started(3000);
        while (home != null && !"m1".equals(home.getStringExtra(Constant.doorBellMessageIdKey))) home = DoorBellWakeUpActivityTest.started(300);
        assertEquals("d1", home.getStringExtra("device_id"));
        controller.pause().stop().destroy();

        DoorBellWakeUpActivityTest.addDevice("dual1", "Dual lens");
        ThingHomeSdk.getDataInstance().getDeviceBean("dual1").setCategory("smsxj");
        MainActivity main = open(new Intent().putExtra("shortcut_dev_id", "dual1").putExtra("url", "thingSmart://pinned_shortcut"));
        assertEquals("dual1", startedFrom(main, "com.example.module_multi_ipc.activity.DoubleIpcActivity").getStringExtra("devId"));
    }

    private MainActivity scan(String value) {
        MainActivity main = controller != null ? controller.get() : open(new Intent());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        main.binding.ivAddScan.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        while (!ScanUtil.ACTION_SCAN.equals(request.intent.getAction())) request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(ScanUtil.RESULT, new HmsScan(value, HmsScan.QRCODE_SCAN_TYPE)));
        return main;
    }

    @Test
    public void scanningALoginCodeOpensTheLoginConfirmationWithItsToken() {
        MainActivity main = scan("tuyaSmart--qrLogin?token=abc123");
        Intent confirm = startedFrom(main, ScanExpireActivity.class.getName());
        assertEquals("abc123", confirm.getStringExtra(Constant.userTokenKey));
    }

    @Test
    public void scanningASimCardNumberOpensItsRechargePageFromTheSignedRechargeHost() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"loginurl\":\"https://shop.example/pay?card=1\"}}"));
            server.start();
            System.setProperty("smart.example.redirect", server.url("/").toString());
            MainActivity main = scan("89860000000000000001");
            RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("/capi/Access/getcode", request.getRequestUrl().encodedPath());
            assertEquals("89860000000000000001", request.getRequestUrl().queryParameter("iccid"));
            assertNotNull(request.getRequestUrl().queryParameter("signature"));
            Intent page = null;
            for (int i = 0; i < 100 && page == null; i++) {
                Thread.sleep(20);
                page = startedFrom(main, TYWebViewActivity.class.getName());
            }
            assertEquals("https://shop.example/pay?card=1", page.getStringExtra("Uri"));
        }
    }
}
