package com.solvivik.smart.mifei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreItemClickService;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.tuya.service.CustomPanelMoreItemClickService;
import com.solvivik.smart.user.ChangeLanguageActivity;
import com.solvivik.smart.user.FlashActivity;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** App.onCreate as the manifest starts it, before privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateRunsFromTheManifestAndLoadsMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertSame(app, BaseApplication.getInstance());
        assertTrue(((App) app).injected);
        assertEquals("YOUR_MI_APP_ID", Constants.STRING_KEY_A);
        assertEquals("YOUR_MI_APP_SECRET", Constants.STRING_KEY_B);
        assertTrue(Constants.FLAG_ENABLED);
        assertEquals(1, Constants.COUNTER_START);
        // TuyaApi.init registered the app's panel service with the SDK
        assertTrue(MicroContext.getServiceManager().findServiceByInterface(PanelMoreItemClickService.class.getName())
                instanceof CustomPanelMoreItemClickService);
    }

    @Test
    public void withoutConsentInitAppIsNotRun() {
        assertFalse(SharedPreferenceUtil.getInstance().get("ConsentPrivacy", false));
        // initApp marks the first launch; it has not run
        assertFalse(SharedPreferenceUtil.getInstance().get("isFirstLaunch", false));
    }

    @Test
    public void routesOfThePagesResolve() {
        Postcard flash = ARouter.getInstance().build("/user/FlashActivity");
        LogisticsCenter.completion(flash);
        assertEquals(FlashActivity.class, flash.getDestination());
        Postcard home = ARouter.getInstance().build("/home/HomeActivity");
        LogisticsCenter.completion(home);
        assertEquals(MainActivity.class, home.getDestination());
    }

    @Test
    public void lifecycleCallbacksTrackTheResumedActivityAndForeground() {
        App app = (App) RuntimeEnvironment.getApplication();
        ActivityController<ChooseCityActivity> controller = Robolectric.buildActivity(ChooseCityActivity.class).setup();
        assertSame(controller.get(), app.currentActivity);
        assertEquals(1, app.activityCount);
        controller.pause().stop();
        assertNull(app.currentActivity);
        assertTrue(app.isBackground);
        controller.destroy();
    }

    @Test
    public void comingBackFromTheBackgroundReopensTheAdPage() {
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        app.isForeground = true;
        ActivityController<ChooseCityActivity> controller = Robolectric.buildActivity(ChooseCityActivity.class).setup();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop();
        controller.start().resume();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ChangeLanguageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("loadAd", false));
        controller.pause().stop().destroy();
    }
}
