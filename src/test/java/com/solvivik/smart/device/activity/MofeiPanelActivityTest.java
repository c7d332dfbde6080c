package com.solvivik.smart.device.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.solvivik.smart.device.view.VolumeSeekBar;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.utils.DpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The speaker panel from the main screen: its menu and the night-mode time picker. */
@RunWith(RobolectricTestRunner.class)
public class MofeiPanelActivityTest {

    @Test
    public void thePanelMenuOpensNightModeWhoseStartTimeIsPicked() throws Exception {
        UserCentreTests.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.ivSceneLogs.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MofeiPanelActivity.class.getName(), open.getComponent().getClassName());
        MofeiPanelActivity panel = Robolectric.buildActivity(MofeiPanelActivity.class, open).setup().get();
        assertEquals(4, panel.binding.listItem.adapter.getData().size());
        HomeTests.clickInItem(panel.binding.listItem.recyclerView, 2, 0);
        Intent night = shadowOf(panel).getNextStartedActivity();
        assertEquals(NightModeActivity.class.getName(), night.getComponent().getClassName());
        NightModeActivity nightMode = Robolectric.buildActivity(NightModeActivity.class, night).setup().get();
        nightMode.binding.startLayout.performClick();
        Intent pick = shadowOf(nightMode).getNextStartedActivity();
        SelectTimeActivity picker = Robolectric.buildActivity(SelectTimeActivity.class, pick).setup().get();
        picker.binding.hourPicker.setValue(7);
        picker.binding.minutePicker.setValue(5);
        picker.onRightClick(null);
        assertTrue(picker.isFinishing());
        shadowOf(nightMode).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("07:05", nightMode.binding.startText.getText().toString());
    }

    /** A new text size reaches the paint that draws the number, and the bar is laid out again for its baseline. */
    @Test
    public void theVolumeBarDrawsItsNumberAtTheNewTextSize() {
        VolumeSeekBar bar = new VolumeSeekBar(RuntimeEnvironment.getApplication());
        bar.measure(0, 0);
        bar.layout(0, 0, 300, 48);
        bar.setTextSize(30);
        assertEquals(DpUtils.spToPx(30), bar.textPaint.getTextSize(), 0f);
        assertTrue(bar.isLayoutRequested());
    }

    /** A quick drag that ends past the right edge sets the bar to its max. */
    @Test
    public void aDragPastTheEndOfTheVolumeBarReachesItsMax() {
        VolumeSeekBar bar = new VolumeSeekBar(RuntimeEnvironment.getApplication());
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        int[] finished = {-1};
        bar.setOnProgressChange(new VolumeSeekBar.OnProgressChange() {
            @Override public void onProgress(int progress) { }
            @Override public void onProgressFinished(int progress) { finished[0] = progress; }
        });
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 150}, {MotionEvent.ACTION_MOVE, 270}, {MotionEvent.ACTION_MOVE, 420}, {MotionEvent.ACTION_UP, 420}}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], touch[1], 24, 0));
        }
        assertEquals(100, finished[0]);
    }
}
