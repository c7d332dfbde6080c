package com.solvivik.smart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.tuya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyPopupViewTest {

    @Test
    public void confirmTellsTheListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] calls = new int[2];
        PrivacyPopupView popup = new PrivacyPopupView(activity, new DialogOnListener() {
            @Override
            public void onConfirm() {
                calls[0]++;
            }

            @Override
            public void onCancel() {
                calls[1]++;
            }
        });
        new XPopup.Builder(activity).dismissOnBackPressed(false).asCustom(popup).show();
        assertTrue(popup.isShow());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView text = popup.findViewById(R.id.tvSpan);
        assertTrue(text.getText().toString().contains(activity.getString(R.string.privacy_policy_title)));

        popup.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
        assertFalse(popup.isShow());
    }
}
