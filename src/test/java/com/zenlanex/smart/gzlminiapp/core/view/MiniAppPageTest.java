package com.zenlanex.smart.gzlminiapp.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.GZLPageStatus;
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.LeftToolbarMenuType;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A mini-app opened from its local package into the page screen, a second page by routing, back and close. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppPageTest {

    static class Callback implements IChannelCallback {
        boolean ok;
        PluginResult failure;

        @Override
        public void invoke() {
            ok = true;
        }

        @Override
        public void fail(PluginResult result) {
            failure = result;
        }
    }

    private static Intent nextPage(Activity from) throws InterruptedException {
        Intent[] page = new Intent[1];
        GZLActivityTest.waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && GZLActivity.class.getName().equals(next.getComponent().getClassName())) page[0] = next;
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void openRouteBackAndClose() throws Exception {
        GZLActivityTest.write("pageApp/app.json", "{\"name\":\"Pages\",\"version\":\"1.0.0\",\"entryPagePath\":\"pages/index\",\"pages\":{"
                + "\"pages/index\":{\"navigationBarTitleText\":\"Home\",\"enablePullDownRefresh\":true},"
                + "\"pages/more\":{\"navigationBarTitleText\":\"More\",\"navigationBarTextStyle\":\"white\"}}}");
        GZLActivityTest.write("pageApp/pages/index.html", "<html></html>");
        GZLActivityTest.write("pageApp/pages/more.html", "<html></html>");
        GZLActivityTest.write("pageApp/app-service.js", "// logic\n");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle launch = new Bundle();
        launch.putString("miniAppId", "pageApp");
        GZLLoadingUtil.getInstance().openMiniAppWithDefaultCheck(host, launch);
        Intent first = nextPage(host);
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp("pageApp", "");
        GZLServiceEnvironment<?, ?> env = (GZLServiceEnvironment<?, ?>) miniApp.getJsEnv();
        GZLActivityTest.waitFor(env::isServiceLoaded);

        // the first page: the activity hosts the page fragment with its view model and web view
        ActivityController<GZLActivity> firstController = Robolectric.buildActivity(GZLActivity.class, first).setup();
        GZLActivity page1 = firstController.get();
        GZLInnerFragment fragment1 = page1.getCurrentFragment();
        GZLActivityTest.waitFor(() -> page1.getParentVM().getPageStatus().getValue() == GZLPageStatus.PAGE_DRAW_FINISH);
        assertEquals("pages/index", fragment1.getPageViewModel().getPagePath());
        assertEquals("Home", fragment1.getPageViewModel().getPageConfig().getValue().getNavigationBarTitleText());
        assertEquals("Home", fragment1.getGzlToolbar().getTitleView().getText().toString());
        assertEquals(LeftToolbarMenuType.NULL, fragment1.getPageViewModel().getLeftMenuType().getValue());
        assertTrue(fragment1.getSwipeLayout().isRefreshEnabled());
        assertTrue(shadowOf(fragment1.getWebViewPage().getWebView()).getLastLoadedUrl().endsWith("pageApp/pages/index.html"));
        assertTrue(miniApp.isFirstPageLoaded());
        assertSame(page1, miniApp.getCurrentActivity());
        assertTrue(env.getEvents().toString(), env.getEvents().toString().contains("(onPageShow, " + fragment1.getPageId() + ")"));

        // the first page cannot go back; routing opens the second page, which tells the logic
        Callback back = new Callback();
        fragment1.navigateBack(null, 1, back);
        assertEquals(1, back.failure.getCode());
        Callback open = new Callback();
        fragment1.navigateTo("pages/more?id=7", null, open);
        assertTrue(open.ok);
        Intent second = nextPage(page1);
        assertEquals("onNavigateTo", second.getStringExtra("routerEventName"));
        assertEquals("7", second.getStringExtra("id"));
        ActivityController<GZLActivity> secondController = Robolectric.buildActivity(GZLActivity.class, second).setup();
        GZLActivity page2 = secondController.get();
        GZLInnerFragment fragment2 = page2.getCurrentFragment();
        GZLActivityTest.waitFor(() -> env.getEvents().toString().contains("(navigateTo, pages/more)"));
        assertEquals(LeftToolbarMenuType.BACK, fragment2.getPageViewModel().getLeftMenuType().getValue());
        assertEquals(View.VISIBLE, fragment2.getGzlToolbar().getBackButton().getVisibility());
        assertEquals("More", fragment2.getGzlToolbar().getTitleView().getText().toString());

        // back closes the second page only; the logic hears it
        page2.onBackPressed();
        assertTrue(page2.isFinishing());
        assertFalse(page1.isFinishing());
        GZLActivityTest.waitFor(() -> env.getEvents().toString().contains("(navigateBack, 1)"));
        secondController.pause().stop().destroy();
        assertEquals(1, MiniAppStackUtil.instance("pageApp", "").getPages().size());
        assertFalse(miniApp.isRelease());

        // the capsule's exit closes the mini-app; it unloads when its last page is gone
        fragment1.getGzlCapsuleView().getExitButton().performClick();
        assertTrue(page1.isFinishing());
        firstController.pause().stop().destroy();
        assertTrue(miniApp.isRelease());
        assertNull(GZLMiniAppManager.getInstance().getMiniApp("pageApp", ""));
    }

    /** Runs a router call of the logic (module TUNINavigatorManager) and waits for the answer ("success" or "fail"). */
    private static void route(GZLServiceEnvironment<?, ?> env, String method, String params, String id, String answer) throws InterruptedException {
        env.executeVoidScript("universalApi(\"TUNINavigatorManager\", \"" + method + "\", " + params + ", \"" + id + "\")", id, null);
        GZLActivityTest.waitFor(() -> env.getEvents().toString().contains("(apiResult, [" + id + ", " + answer));
    }

    @Test
    public void theLogicMovesToItsSecondPageBackAndToATab() throws Exception {
        GZLActivityTest.write("routeApp/app.json", "{\"name\":\"Routes\",\"pages\":[\"pages/index\",\"pages/more\",\"tab/a\",\"tab/b\"],"
                + "\"tabBar\":{\"list\":[{\"pagePath\":\"tab/a\",\"text\":\"A\"},{\"pagePath\":\"tab/b\",\"text\":\"B\"}]}}");
        for (String page : new String[]{"pages/index", "pages/more", "tab/a", "tab/b"}) GZLActivityTest.write("routeApp/" + page + ".html", "<html></html>");
        GZLActivityTest.write("routeApp/app-service.js", "// logic\n");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle launch = new Bundle();
        launch.putString("miniAppId", "routeApp");
        GZLLoadingUtil.getInstance().openMiniAppWithDefaultCheck(host, launch);
        ActivityController<GZLActivity> firstController = Robolectric.buildActivity(GZLActivity.class, nextPage(host)).setup();
        GZLActivity page1 = firstController.get();
        GZLServiceEnvironment<?, ?> env = (GZLServiceEnvironment<?, ?>) GZLMiniAppManager.getInstance().getMiniApp("routeApp", "").getJsEnv();
        GZLActivityTest.waitFor(env::isServiceLoaded);

        route(env, "navigateTo", "{\"url\":\"pages/more?id=7\"}", "r1", "success");
        Intent second = nextPage(page1);
        assertEquals("pages/more", second.getStringExtra("path"));
        firstController.pause();
        ActivityController<GZLActivity> secondController = Robolectric.buildActivity(GZLActivity.class, second).setup();

        route(env, "navigateBack", "{\"delta\":1}", "r2", "success");
        assertTrue(secondController.get().isFinishing());
        secondController.pause().stop().destroy();
        firstController.resume();
        // the first page cannot go back: the page's refusal is the answer
        route(env, "navigateBack", "{\"delta\":1}", "r3", "fail");

        route(env, "switchTab", "{\"url\":\"tab/b\"}", "r4", "success");
        Intent tab = shadowOf(page1).getNextStartedActivity();
        assertEquals(GZLTabActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(1, Robolectric.buildActivity(GZLTabActivity.class, tab).setup().get().getCurrentTab());
        assertTrue(page1.isFinishing());
    }

    @Test
    public void pageWithoutRunningMiniAppShowsTheError() {
        Intent intent = new Intent().putExtra("miniAppId", "notRunning").putExtra("path", "pages/index");
        GZLActivity page = Robolectric.buildActivity(GZLActivity.class, intent).setup().get();
        assertNull(page.getCurrentFragment());
        assertNotNull(page.getLayoutContainer());
        assertTrue(((android.widget.TextView) page.getLayoutContainer().getChildAt(0)).getText().toString().contains("notRunning"));
    }
}
