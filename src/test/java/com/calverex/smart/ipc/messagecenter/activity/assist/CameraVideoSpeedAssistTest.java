package com.calverex.smart.ipc.messagecenter.activity.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The message video's speed choice: labels map to speed codes 1/3/7 both ways; the sheet reports whether it shows. */
@RunWith(RobolectricTestRunner.class)
public class CameraVideoSpeedAssistTest {

    private static TextView row(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView && text.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                return (TextView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                TextView found = row((ViewGroup) group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theSheetShowsTheCurrentSpeedAndSendsTheChosenCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        container.setId(R.id.ll_video_msg_view_speed_container);
        activity.setContentView(container);
        List<String> codes = new ArrayList<>();
        CameraVideoSpeedAssist assist = new CameraVideoSpeedAssist(activity, codes::add);
        assertEquals(3, container.getChildCount());
        assertFalse(assist.isSpeedDialogShow());

        assist.showSpeedDialog(3);
        assertTrue(assist.isSpeedDialogShow());
        assertEquals("2", assist.getSelectSpeedTxt());
        Dialog sheet = ShadowDialog.getLatestDialog();
        row((ViewGroup) sheet.getWindow().getDecorView(), "4 X").performClick();
        assertFalse(assist.isSpeedDialogShow());
        assertEquals("4", assist.getSelectSpeedTxt());

        row(container, "1 X").performClick();
        assertEquals("[7, 1]", codes.toString());
    }
}
