package com.solvivik.module.connect.scane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.calverex.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.user.UserCentreTests;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** QR-code login confirm: the main screen's scan result opens it; confirming authorises the token and closes all. */
@RunWith(RobolectricTestRunner.class)
public class ScanExpireActivityTest {
    final List<String> events = new ArrayList<>();

    @Subscribe
    public void onClose(ActivityCloseEventModel event) {
        events.add(event.getType());
    }

    @Test
    public void confirmAuthorisesTheScannedTokenAndPostsCloseAll() throws Exception {
        UserCentreTests.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openScanExpire("86", "tok123");
        ScanExpireActivity page = Robolectric.buildActivity(ScanExpireActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ThingSmartSdk.getEventBus().register(this);
        page.binding.confirmButton.performClick();
        ThingSmartSdk.getEventBus().unregister(this);
        assertTrue(page.isFinishing());
        assertEquals(List.of("close_all"), events);
    }

    @Test
    public void refusedAuthorisationShowsTheTipAndStays() throws Exception {
        UserCentreTests.signIn();
        ScanExpireActivity page = Robolectric.buildActivity(ScanExpireActivity.class).setup().get();
        ThingHomeSdk.getUserInstance().removeUser();
        page.startQrCodeAuth("86", 1, "tok123");
        assertEquals(View.VISIBLE, page.binding.loginTipText.getVisibility());
        assertFalse(page.isFinishing());
    }
}
