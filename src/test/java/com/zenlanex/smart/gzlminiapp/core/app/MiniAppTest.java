package com.zenlanex.smart.gzlminiapp.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivityTest;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The mini-app runtime: page paths, lifecycle forwarding, release. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppTest {

    private static MiniApp newMiniApp(Bundle extras) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().createMiniApp("app1", null, false, 1, null);
        miniApp.setMiniAppId("app1");
        miniApp.setExtraBundle(extras);
        return miniApp;
    }

    @Test
    public void fillPathFallsBackToTheEntryPage() {
        Bundle extras = new Bundle();
        extras.putString("path", "?from=ad");
        MiniApp miniApp = newMiniApp(extras);
        miniApp.fillPath(); // no config yet: an empty default config, no crash
        assertEquals("?from=ad", extras.getString("path"));
        GZLMiniAppConfig config = new GZLMiniAppConfig();
        config.getPages().put("pages/index", null);
        config.setEntryPagePath("pages/index");
        miniApp.setConfig(config);
        extras.putString("path", "pages/gone?x=1");
        miniApp.fillPath();
        assertEquals("pages/index?x=1", extras.getString("path"));
        extras.putString("path", "pages/index");
        miniApp.fillPath();
        assertEquals("pages/index", extras.getString("path"));
    }

    @Test
    public void lifecycleReachesTheLogicAndTheHostListenersUntilRelease() {
        List<String> host = new ArrayList<>();
        MiniAppLifeCycleListenerManager.getInstance().registerLifeCycleListener(new AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener() {
            public void willOpenMiniApp(String id, Bundle b) { }
            public void didOpenMiniAppSuccess(String id, Bundle b) { }
            public void didOpenMiniAppFail(String id, Bundle b, String c, String m) { }
            public void willShowMiniApp(String id, Bundle b) { host.add("show " + id); }
            public void willHiddenMiniApp(String id, Bundle b) { host.add("hide " + id); }
            public void willCloseMiniApp(String id, Bundle b) { host.add("close " + id); }
        });
        MiniApp miniApp = newMiniApp(new Bundle());
        GZLServiceEnvironment<?, ?> env = (GZLServiceEnvironment<?, ?>) miniApp.getJsEnv();
        miniApp.appOnShow(null); // already shown: ignored
        miniApp.appOnHide();
        miniApp.appOnHide();
        miniApp.appOnShow(null);
        miniApp.onBackEvent("back");
        miniApp.appOnUnload();
        assertEquals("[hide app1, show app1, close app1]", host.toString());
        // logic not loaded yet: released at once, so the runtime is gone before unload reaches it
        assertEquals("[(onHide, null), (onShow, null), (onBack, back)]", env.getEvents().toString());
        assertTrue(miniApp.isRelease() && env.isRelease());
        miniApp.apiResultCallback("1", "success", "late");
        assertEquals(3, env.getEvents().size());
    }

    @Test
    public void delayedTaskRunsOnlyAfterItsTime() throws Exception {
        MiniApp miniApp = GZLMiniAppManager.getInstance().createMiniApp("timerApp", null, false, 1, null);
        boolean[] created = {false};
        miniApp.getJsEnv().createJSRuntime(miniApp, ok -> created[0] = true);
        GZLActivityTest.waitFor(() -> created[0]);
        List<String> ran = new CopyOnWriteArrayList<>();
        miniApp.postTaskDelay("timer1", 5000, true, ran::add);
        boolean[] drained = {false};
        miniApp.getJSWorkerThread().execute(() -> drained[0] = true);
        GZLActivityTest.waitFor(() -> drained[0]);
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        GZLActivityTest.waitFor(() -> ran.contains("timer1"));
    }

    @Test
    public void pluginFilePathsMustStayInTheMiniAppSandbox() {
        TUNISecurityManagerImpl security = new TUNISecurityManagerImpl(newMiniApp(new Bundle()));
        String temp = com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp.getInstance().getUserTempPath("app1");
        assertTrue(!security.isPathDangerous(temp + "/a.png"));
        assertTrue(security.isPathDangerous(temp + "/../../other/a.png"));
        assertTrue(security.isPathDangerous("/data/secret"));
        assertTrue(!security.interceptDangerousPath()); // remote switch off
    }
}
