package com.zenlanex.smart.gzlminiapp.core.check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calverex.android.eventbus.ThingLiveBus;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceService;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Experience (preview) mode: overlay shown, API use collected, stopped when the mini-app closes. */
@RunWith(RobolectricTestRunner.class)
public class GZLExperienceCheckTest {
    @Test
    public void experienceModeCollectsUntilTheMiniAppCloses() throws Exception {
        GZLActivityTest.writeCloudApp();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MiniApp miniApp = GZLMiniAppManager.getInstance().createMiniApp("cloudApp", "c1", false, 1, null);
        Bundle extras = new Bundle();
        extras.putBoolean("isExperience", true);
        miniApp.setExtraBundle(extras);
        miniApp.setMiniAppInfo(new com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo("cloudApp", "1.0.2", "Cloud"));
        miniApp.setCurrentActivity(page);

        GZLExperienceCheck.newInstance().checkExperience(miniApp);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(GZLExperienceService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        GZLExperienceService overlay = Robolectric.buildService(GZLExperienceService.class).create().get();

        miniApp.universalApi("cloudApp", "TUNIHomeDataManager", "getCurrentHomeInfo", "", "1", null);
        GZLExperienceManager collect = GZLExperienceManager.instance("cloudApp", "1.0.2", "c1");
        assertEquals(Integer.valueOf(1), collect.getCounts().get("METHOD:getCurrentHomeInfo"));

        ThingLiveBus.of(MiniAppCloseEvent.class).onEvent().send(new MiniAppCloseModel("cloudApp", null));
        assertEquals(GZLExperienceService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        miniApp.universalApi("cloudApp", "TUNIHomeDataManager", "getCurrentHomeInfo", "", "2", null);
        assertEquals(Integer.valueOf(1), collect.getCounts().get("METHOD:getCurrentHomeInfo"));
        overlay.onDestroy();
    }
}
