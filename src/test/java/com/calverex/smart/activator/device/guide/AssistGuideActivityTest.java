package com.calverex.smart.activator.device.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.activator.core.kit.bean.GuideListItemBean;
import com.calverex.smart.activator.device.guide.ui.activity.AssistGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Pairing assist guide: opened with its steps, paged with next/back, confirmed on the last step. */
@RunWith(RobolectricTestRunner.class)
public class AssistGuideActivityTest {

    @Test
    public void stepsArePagedAndTheLastOneConfirms() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AssistGuideActivity.Companion.openPage(caller, "Reset the device", null, null, "Got it", Arrays.asList(
                new GuideListItemBean("Power on", "Plug the device in", "https://img.example/1.png"),
                new GuideListItemBean("Hold reset", "Hold the button for 5 s", "https://img.example/2.png")), 7);
        Intent opened = shadowOf(caller).getNextStartedActivityForResult().intent;
        AssistGuideActivity guide = Robolectric.buildActivity(AssistGuideActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = guide.findViewById(R.id.tv_title);
        TextView next = guide.findViewById(R.id.tv_next);
        TextView back = guide.findViewById(R.id.tv_back);
        ViewPager2 pager = guide.findViewById(R.id.viewpager);
        assertEquals("Reset the device", title.getText().toString());
        // first step: no back button, the default next text
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(guide.getString(R.string.config_reset_go_next), next.getText().toString());

        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals("Got it", next.getText().toString());

        next.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
    }
}
