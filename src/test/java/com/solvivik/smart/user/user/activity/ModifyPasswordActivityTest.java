package com.solvivik.smart.user.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Change password with the old one: the app server's updatePwd (served on loopback). */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {
    private final MockWebServer server = new MockWebServer();
    private ActivityController<ModifyPasswordActivity> controller;
    private ModifyPasswordActivity page;

    @Before
    public void setUp() throws Exception {
        UserCentreTests.signIn();
        server.start();
        System.setProperty("smart.example.redirect", server.url("/").toString());
        controller = Robolectric.buildActivity(ModifyPasswordActivity.class).setup();
        page = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("smart.example.redirect");
        server.shutdown();
    }

    private RecordedRequest submit(String body) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(body));
        page.binding.etPassword.setText("old-secret");
        page.binding.etNewPassword.setText("new-secret");
        assertTrue(page.binding.btnDone.isEnabled());
        page.binding.btnDone.performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 250 && !page.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void theNewPasswordIsSentWithTheOldOneAndTheScreenCloses() throws Exception {
        RecordedRequest request = submit("{\"code\":\"ok\"}");
        assertEquals("/user/pwd/updatePwd", request.getPath());
        assertEquals("npwd=new-secret&opwd=old-secret", request.getBody().readUtf8());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRefusalShowsTheServerMessageAndStays() throws Exception {
        submit("{\"code\":\"fail\",\"msg\":\"wrong old password\"}");
        assertEquals("wrong old password", UserCentreTests.lastToast());
        assertFalse(page.isFinishing());
    }
}
