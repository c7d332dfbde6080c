package com.zenlanex.smart.gzlminiapp.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Tab pages open in the tab page screen, "half" pages in the half-screen page. */
@RunWith(RobolectricTestRunner.class)
public class GZLTabActivityTest {
    private static MiniApp runningTabApp() throws Exception {
        GZLActivityTest.write("tabApp/app.json", "{\"name\":\"Tabs\",\"pages\":[\"pages/home\",\"pages/mine\",\"pages/detail\"],"
                + "\"tabBar\":{\"list\":[{\"pagePath\":\"pages/home\",\"text\":\"Home\"},{\"pagePath\":\"pages/mine\",\"text\":\"Mine\"}]}}");
        MiniApp miniApp = GZLMiniAppManager.getInstance().createMiniApp("tabApp", null, false, 0, null);
        miniApp.setExtraBundle(new android.os.Bundle());
        miniApp.setMiniAppInfo(new MiniAppInfo("tabApp", "1.0", "Tabs"));
        miniApp.setConfig(GZLMiniAppConfigManager.parseJson(new File(GZLWrapper.getPackageDir(), "tabApp/app.json")));
        GZLMiniAppManager.getInstance().addMiniApp("tabApp", null, miniApp);
        return miniApp;
    }

    private static Intent opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void switchTabOpensTheTabScreenOnThatTab() throws Exception {
        MiniApp miniApp = runningTabApp();
        NavigatorDelegate.switchTab("tabApp", null, "pages/mine", null);
        Intent intent = opened();
        assertEquals(GZLTabActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<GZLTabActivity> controller = Robolectric.buildActivity(GZLTabActivity.class, intent).setup();
        GZLTabActivity tabs = controller.get();
        assertEquals(2, tabs.getPageIds().size());
        assertEquals(1, tabs.getCurrentTab());
        tabs.getTabBar().getChildAt(0).performClick();
        assertEquals(0, tabs.getCurrentTab());
        GZLServiceEnvironment<?, ?> env = (GZLServiceEnvironment<?, ?>) miniApp.getJsEnv();
        assertTrue(env.getEvents().toString(), env.getEvents().toString().contains("(switchTab, pages/home)"));
        controller.pause().stop().destroy();
    }

    @Test
    public void halfPageOpensAtTheBottom() throws Exception {
        runningTabApp();
        NavigatorDelegate.navigateTo("tabApp", null, "pages/detail?id=4", "half", null);
        Intent intent = opened();
        assertEquals(GZLHalfPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("id"));

        GZLHalfPageActivity page = Robolectric.buildActivity(GZLHalfPageActivity.class, intent).setup().get();
        assertEquals("half", page.getIntent().getStringExtra("pageType"));
        assertEquals(Gravity.BOTTOM, page.getWindow().getAttributes().gravity);
        assertTrue(page.getWindow().getAttributes().height > 0);
    }
}
