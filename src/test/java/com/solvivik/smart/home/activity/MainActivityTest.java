package com.solvivik.smart.home.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.anythink.interstitial.api.ATInterstitial;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.home.fragment.HomeFragment;
import com.solvivik.smart.home.fragment.UserFragment;
import com.solvivik.smart.homemanager.activity.HomeSettingActivity;
import com.solvivik.smart.scene.fragment.SceneFragment;
import com.solvivik.smart.telecom.SingleNotAvailableBean;
import com.solvivik.smart.user.FlashActivity;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.utils.AdUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/** The main screen after sign-in: tabs, default home, header, badges, session expiry, package dialog, interstitial. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void newUserGetsTheThreeTabsAndADefaultHome() throws Exception {
        UserCentreTests.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTests.idle();
        assertEquals(3, main.viewModel.getFragments().size());
        assertTrue(main.viewModel.getFragments().get(0) instanceof HomeFragment);
        assertTrue(main.viewModel.getFragments().get(1) instanceof SceneFragment);
        assertTrue(main.viewModel.getFragments().get(2) instanceof UserFragment);
        // no home yet: the view model created the default one in the SDK
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(main.viewModel.getHomeId());
        assertEquals("My home", home.getName());
        assertEquals("My home", main.binding.tvHomeName.getText().toString());
        // a home without a location offers to set one, in the home's settings
        assertEquals(View.VISIBLE, main.binding.tvSetHomeLocation.getVisibility());
        main.binding.tvSetHomeLocation.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(home.getHomeId(), next.getLongExtra("home_id", 0));
        // the chat's unread count shows as a badge, one glyph above 9
        main.unReadCallBack.onUnReadCountChanged(3);
        assertEquals("3", main.binding.tvReadCount.getText().toString());
        main.unReadCallBack.onUnReadCountChanged(12);
        assertEquals("┅", main.binding.tvReadCount.getText().toString());
        main.unReadCallBack.onUnReadCountChanged(0);
        assertEquals(View.GONE, main.binding.tvReadCount.getVisibility());
    }

    @Test
    public void anExpiredSessionSignsOutAndReturnsToTheWelcomePage() throws Exception {
        UserCentreTests.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTests.idle();
        ThingHomeSdk.expireSession();
        assertFalse(ThingHomeSdk.getUserInstance().isLogin());
        assertEquals(-1L, (long) SharedPreferenceUtil.getInstance().get("home_id", 0L));
        assertTrue(main.isFinishing());
        assertEquals(FlashActivity.class.getName(), DoorBellWakeUpActivityTest.started(3000).getComponent().getClassName());
    }

    @Test
    public void anExpiredPackageAsksToRecharge() throws Exception {
        UserCentreTests.signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        HomeTests.idle();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        SingleNotAvailableBean bean = new SingleNotAvailableBean();
        bean.setReason("8986");
        EventBus.getDefault().post(bean);
        HomeTests.idle();
        assertSame(before, ShadowDialog.getLatestDialog());
        bean.setAvailable(true);
        EventBus.getDefault().post(bean);
        UserCentreTests.clickInDialog("Your data package has expired");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anInterstitialIsShownAfterResumeUnlessACloudPlanIsOpen() throws Exception {
        UserCentreTests.signIn();
        Field scenarios = ATInterstitial.class.getDeclaredField("scenarios");
        scenarios.setAccessible(true);
        Map<String, String> shown = (Map<String, String>) scenarios.get(null);
        AdUtils.instance = new AdUtils();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AdUtils.getInstance().initAdSdk(controller.get());
        SharedPreferenceUtil.getInstance().put("has_ipc_device_for_open_cloud", true);
        AdUtils.getInstance().loadInterstitialAd(controller.get(), true);
        controller.pause().resume();
        waitIdle(1500);
        assertTrue(shown.isEmpty());
        SharedPreferenceUtil.getInstance().put("has_ipc_device_for_open_cloud", false);
        AdUtils.getInstance().loadInterstitialAd(controller.get(), true);
        HomeTests.idle();
        controller.pause().resume();
        waitIdle(1500);
        assertTrue(shown.containsKey("YOUR_INTERSTITIAL_PLACEMENT_ID"));
    }

    @Test
    public void theMineTabOpensTheVoiceServicesList() throws Exception {
        UserCentreTests.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((UserFragment) main.viewModel.getFragments().get(2)).binding.rlMore.performClick();
        Intent open = DoorBellWakeUpActivityTest.started(3000);
        assertEquals(VoiceServiceListActivity.class.getName(), open.getComponent().getClassName());
        VoiceServiceListActivity list = Robolectric.buildActivity(VoiceServiceListActivity.class, open).setup().get();
        assertEquals(10, list.adapter.getData().size());
        assertFalse(list.binding.swipeRefresh.isRefreshing());
    }

    static void waitIdle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) HomeTests.idle();
    }
}
