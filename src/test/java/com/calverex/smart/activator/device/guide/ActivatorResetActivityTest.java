package com.calverex.smart.activator.device.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean;
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Device reset guide: the reset step first, or straight to the Wi-Fi input for a Wi-Fi-only product. */
@RunWith(RobolectricTestRunner.class)
public class ActivatorResetActivityTest {

    private ActivatorResetActivity open(boolean onlySupportWifi) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ThingPidGuideInfoBean guide = new ThingPidGuideInfoBean();
        guide.setOnlySupportWifi(onlySupportWifi);
        ActivatorResetActivity.Companion.actionStart(caller, 0, "gw1", guide, null, 0, false);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        ActivatorResetActivity page = Robolectric.buildActivity(ActivatorResetActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static int current(Activity page) {
        return Navigation.findNavController(page, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    @Test
    public void resetStepThenWifiInput() {
        ActivatorResetActivity page = open(false);
        assertEquals(R.id.fragment_device_reset, current(page));
        assertEquals(page.getString(R.string.activator_reset_first),
                ((TextView) page.findViewById(R.id.tv_content)).getText().toString());

        page.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.fragment_wifi_input, current(page));
    }

    @Test
    public void wifiOnlyProductStartsAtWifiInput() {
        ActivatorResetActivity page = open(true);
        assertEquals(R.id.fragment_wifi_input, current(page));
        assertEquals(page.getString(R.string.config_wifi_ez_fragment_title),
                ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) != null);
    }
}
