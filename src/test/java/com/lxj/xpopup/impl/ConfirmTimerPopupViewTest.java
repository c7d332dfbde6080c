package com.lxj.xpopup.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmTimerPopupViewTest {

    @Test
    public void cancelCountsDownAndConfirmReports() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] calls = new int[2];
        ConfirmTimerPopupView popup = new XPopup.Builder(activity)
                .asConfirmTimer("Tip", "Keep watching?", "Cancel", "OK", () -> calls[0]++, () -> calls[1]++, false);
        popup.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));

        assertEquals("Tip", popup.getTitleTextView().getText().toString());
        assertTrue(popup.getCancelTextView().getText().toString().startsWith("Cancel("));

        popup.getConfirmTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
        assertFalse(popup.isShow());
    }

    @Test
    public void cancelBeforeTheCountdownEndsReportsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] cancels = new int[1];
        ConfirmTimerPopupView popup = new XPopup.Builder(activity)
                .asConfirmTimer("Tip", "Keep watching?", "Cancel", "OK", null, () -> cancels[0]++, false);
        popup.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        popup.getCancelTextView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));

        assertEquals(1, cancels[0]);
        assertFalse(popup.isShow());
    }

    /** The camera timer dialog its owner dismisses (to show a fresh one) no longer runs its cancel (which ends the screen). */
    @Test
    public void cameraTimerDialogDismissedByOwnerNeverCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] cancels = new int[1];
        ConfirmTimerPopupView popup = com.solvivik.smart.utils.DialogUtil.showCameraTimerDialog(activity, null, () -> cancels[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));

        assertEquals(0, cancels[0]);
    }
}
