package com.calverex.smart.ipc.panelmore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.HomeTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Camera settings pages: a do-not-disturb period and the anti-flicker choice. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsPagesTest {
    private DeviceBean cam;

    @Before
    public void setUp() throws Exception {
        BizBundleInitializer.init(RuntimeEnvironment.getApplication(), null, null);
        HomeBean home = HomeTests.signInWithHome();
        cam = HomeTests.addDevice(home, "settings" + home.getHomeId(), "sp", "cam");
    }

    private CameraAddNoDisturbActivity noDisturb(CameraReceiverNotDisturbPeriodBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraAddNoDisturbActivity.class)
                .putExtra("extra_camera_uuid", cam.getDevId());
        if (bean != null) intent.putExtra("periodBean", bean);
        return Robolectric.buildActivity(CameraAddNoDisturbActivity.class, intent).setup().get();
    }

    @Test
    public void aNewDoNotDisturbPeriodIsSavedOnceFrom23To7() {
        CameraAddNoDisturbActivity activity = noDisturb(null);
        assertEquals(activity.getString(R.string.clock_timer_once),
                ((TextView) activity.findViewById(R.id.tv_add_period_repeat_setting)).getText().toString());
        activity.setRepeatTime("0111110");
        activity.findViewById(R.id.tv_save).performClick();
        HomeTests.idle();

        assertTrue(activity.isFinishing());
        List<Map<String, Object>> periods = ThingHomeSdk.Request.noDisturbPeriods.get(cam.getDevId());
        assertEquals(1, periods.size());
        assertEquals("23:00", periods.get(0).get("startTime"));
        assertEquals("07:00", periods.get(0).get("endTime"));
        assertEquals("0111110", periods.get(0).get("loops"));
    }

    @Test
    public void editingAPeriodThatIsGoneFailsAndStays() {
        CameraReceiverNotDisturbPeriodBean bean = new CameraReceiverNotDisturbPeriodBean();
        bean.setStartTime("22:00");
        bean.setEndTime("06:30");
        bean.setLoops("1111111");
        bean.setStartId("gone-start");
        bean.setEndId("gone-end");
        CameraAddNoDisturbActivity activity = noDisturb(bean);
        assertEquals(activity.getString(R.string.everyday),
                ((TextView) activity.findViewById(R.id.tv_add_period_repeat_setting)).getText().toString());
        activity.findViewById(R.id.tv_save).performClick();
        HomeTests.idle();

        assertFalse(activity.isFinishing());
        assertEquals("no such do-not-disturb period", ShadowToast.getTextOfLatestToast());
    }

    private CameraAntiFlickerActivity antiFlicker() {
        Intent intent = CameraAntiFlickerActivity.getGotoAntiFlickerActivityIntent(cam.getDevId(), RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(CameraAntiFlickerActivity.class, intent).setup().get();
    }

    @Test
    public void choosingSixtyHertzSendsItToTheCamera() {
        cam.getDps().put("ipc_anti_flicker", "1");
        CameraAntiFlickerActivity activity = antiFlicker();
        assertTrue(((CheckBox) activity.findRow("1")).isChecked());

        activity.findRow("2").performClick();
        HomeTests.idle();
        assertEquals("2", cam.getDps().get("ipc_anti_flicker"));
        assertTrue(((CheckBox) activity.findRow("2")).isChecked());
        assertFalse(((CheckBox) activity.findRow("1")).isChecked());
    }

    @Test
    public void theChosenValueCannotBeUnchecked() {
        cam.getDps().put("ipc_anti_flicker", "0");
        CameraAntiFlickerActivity activity = antiFlicker();
        activity.findRow("0").performClick();
        HomeTests.idle();
        assertEquals("0", cam.getDps().get("ipc_anti_flicker"));
        assertTrue(((CheckBox) activity.findRow("0")).isChecked());
    }
}
