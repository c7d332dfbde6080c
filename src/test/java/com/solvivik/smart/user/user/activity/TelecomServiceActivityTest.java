package com.solvivik.smart.user.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.module.user.R;
import com.solvivik.smart.tuya.TYWebViewActivity;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The IoT SIM recharge page: a typed card number goes, signed, to the recharge host (served on loopback). */
@RunWith(RobolectricTestRunner.class)
public class TelecomServiceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private ActivityController<TelecomServiceActivity> controller;
    private TelecomServiceActivity page;

    @Before
    public void setUp() throws Exception {
        UserCentreTests.signIn();
        server.start();
        System.setProperty("smart.example.redirect", server.url("/").toString());
        Postcard route = ARouter.getInstance().build("/user/TelecomServiceActivity");
        LogisticsCenter.completion(route);
        controller = Robolectric.buildActivity(TelecomServiceActivity.class, new Intent(app, route.getDestination())).setup();
        page = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        System.clearProperty("smart.example.redirect");
        server.shutdown();
        ThingHomeSdk.getUserInstance().removeUser();
    }

    private HttpUrl query(String iccid) throws InterruptedException {
        page.binding.etPassword.setText(iccid);
        page.binding.tvQuery.performClick();
        return server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String textOf(android.view.View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) return text;
            }
        }
        return null;
    }

    @Test
    public void aKnownCardOpensItsRechargePage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"loginurl\":\"https://shop.example/recharge?c=9\"}}"));
        HttpUrl url = query("8986112233445566778");
        assertEquals("/capi/Access/getcode", url.encodedPath());
        assertEquals(ThingHomeSdk.getUserInstance().getUser().getUid(), url.queryParameter("user_id"));
        assertEquals(32, url.queryParameter("signature").length());
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(TYWebViewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("https://shop.example/recharge?c=9", next[0].getStringExtra("Uri"));
    }

    @Test
    public void anUnknownCardIsReportedAndAShortNumberIsNotSent() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":404,\"msg\":\"no card\"}"));
        query("8986112233445566779");
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.card_not_exit), textOf(ShadowToast.getLatestToast().getView()));

        page.binding.etPassword.setText("12345");
        page.binding.tvQuery.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.please_input_sure_ssid), textOf(ShadowToast.getLatestToast().getView()));
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
