package com.solvivik.smart.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

/** The login gate after consent: signed-out users get login/register, signed-in ones go home. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    private ActivityController<FlashActivity> controller;

    @Before
    public void setUp() {
        SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        ThingHomeSdk.getUserInstance().removeUser();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        ThingHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void signedOutUserSeesLoginAndRegister() {
        controller = Robolectric.buildActivity(FlashActivity.class).setup();
        FlashActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.binding.tvLogin.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.tvRegister.getVisibility());
        assertEquals(View.GONE, activity.binding.rlAd.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedInUserIsSentToMainActivityWithPushExtras() throws Exception {
        signIn("flash" + System.nanoTime() + "@test.example", "secret123");
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), FlashActivity.class).putExtra("custom", "type=ac_doorbell&devId=d1");
        controller = Robolectric.buildActivity(FlashActivity.class, launch).setup();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.solvivik.smart.home.activity.MainActivity", next.getComponent().getClassName());
        assertEquals("type=ac_doorbell&devId=d1", next.getStringExtra("custom"));
        assertEquals(View.GONE, controller.get().binding.tvLogin.getVisibility());
    }

    /** Registers and logs in through the SDK stand-in, reading the code it issued. */
    @SuppressWarnings("unchecked")
    private static void signIn(String email, String password) throws Exception {
        ThingHomeSdk.UserManager users = ThingHomeSdk.getUserInstance();
        users.sendVerifyCodeWithUserName(email, "", "1", 1, new IResultCallback() {
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
            @Override public void onSuccess() { }
        });
        Field codes = ThingHomeSdk.class.getDeclaredField("codes");
        codes.setAccessible(true);
        String code = ((Map<String, String>) codes.get(null)).get(email);
        users.registerAccountWithEmail("1", email, password, code, new IRegisterCallback() {
            @Override public void onSuccess(User user) { }
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
        });
        users.loginWithEmail("1", email, password, new ILoginCallback() {
            @Override public void onSuccess(User user) { }
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
        });
        assertTrue(users.isLogin());
    }
}
