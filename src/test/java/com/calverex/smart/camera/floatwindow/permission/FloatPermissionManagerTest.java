package com.calverex.smart.camera.floatwindow.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

/** The float-window permission: granted passes, missing asks and opens the overlay settings on confirm. */
@RunWith(RobolectricTestRunner.class)
public class FloatPermissionManagerTest {

    @Test
    public void withoutThePermissionTheConfirmedDialogOpensTheOverlaySettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(FloatPermissionManager.getInstance().applyFloatWindow(activity));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void askingAgainClosesTheEarlierDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(false);
        FloatPermissionManager.getInstance().applyFloatWindow(activity);
        FloatPermissionManager.getInstance().applyFloatWindow(activity);
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        FloatPermissionManager.getInstance().applyFloatWindow(activity);
        assertFalse(second.isShowing());
    }

    @Test
    public void withThePermissionNothingIsAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(FloatPermissionManager.getInstance().applyFloatWindow(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
