package com.solvivik.smart.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solvivik.module.user.R;
import com.solvivik.smart.utils.AdUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launcher: privacy popup until consent, then initApp and on to FlashActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageActivityTest {
    private ActivityController<ChangeLanguageActivity> controller;

    @Before
    public void setUp() {
        AdUtils.instance = new AdUtils();
        controller = Robolectric.buildActivity(ChangeLanguageActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy popup shown", dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_confirm));
        return dialog;
    }

    @Test
    public void showsThePrivacyPopupAndWaitsForConsent() {
        privacyDialog();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
        assertFalse(SharedPreferenceUtil.getInstance().get("ConsentPrivacy", false));
    }

    @Test
    public void consentRunsInitAppAndMovesOnToFlashActivity() {
        View confirm = privacyDialog().findViewById(R.id.tv_confirm);
        confirm.performClick();
        // covers both answers of the ad stand-in: no ad yet, or a splash that closes after 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(SharedPreferenceUtil.getInstance().get("ConsentPrivacy", false));
        // initApp ran: the first launch is now recorded
        assertTrue(SharedPreferenceUtil.getInstance().get("isFirstLaunch", false));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FlashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void cancellingThePopupClosesTheApp() {
        privacyDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
