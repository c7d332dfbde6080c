package com.zenlanex.smart.gzlminiapp.core.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.arch.task.Task;
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription;
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams;
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivityTest;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A full launch through the task graph: entry code, framework, info, package, config, language pack, JS steps. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppLaunchTaskGraphTest {
    private static MiniAppLaunchParams params(String miniAppId, String entryCode) {
        return new MiniAppLaunchParams(new Bundle(), miniAppId, null, null, 0, null, entryCode, null, false, null, null, null);
    }

    private static LoadJsTaskTest.Outcome run(MiniApp miniApp, MiniAppLaunchParams params) throws Exception {
        miniApp.setExtraBundle(params.getOriginalParams()); // as GZLLoadingUtil hands the launch bundle over
        MiniAppLaunchTaskGraph graph = new MiniAppLaunchTaskGraph(miniApp, params);
        graph.setup();
        LoadJsTaskTest.Outcome outcome = new LoadJsTaskTest.Outcome();
        graph.execute(outcome);
        GZLActivityTest.waitFor(() -> outcome.done);
        return outcome;
    }

    @Test
    public void entryCodeLaunchLoadsTheMiniAppAndRunsItsLogic() throws Exception {
        GZLActivityTest.write("entry_codes.json", "{\"GRAPH_CODE\":{\"miniprogramId\":\"graphApp\",\"channelId\":\"c9\"}}");
        GZLActivityTest.write("framework/framework.json", "{\"jssdkVersion\":\"3.1.0\"}");
        GZLActivityTest.write("graphApp/app.json", "{\"name\":\"Graph\",\"version\":\"2.0.0\",\"pages\":[\"pages/index\"]}");
        GZLActivityTest.write("graphApp/app-config.json", "{\"pages\":[\"pages/index\",\"pages/more\"],\"darkmode\":\"dark\"}");
        GZLActivityTest.write("graphApp/app-config.dark.json", "{\"pages\":[\"pages/index\",\"pages/more\"],\"entryPagePath\":\"pages/more\"}");
        GZLActivityTest.write("graphApp/i18n/en.json", "{\"hello\":\"Hello\"}");
        GZLActivityTest.write("graphApp/app-service.json", "{\"scripts\":[\"logic.js\"]}");
        GZLActivityTest.write("graphApp/logic.js", GZLActivityTest.locate("cbGraph"));
        MiniApp miniApp = GZLMiniAppManager.getInstance().createMiniApp(null, null, false, 0, null);

        LoadJsTaskTest.Outcome outcome = run(miniApp, params(null, "GRAPH_CODE"));

        assertNull(String.valueOf(outcome.error), outcome.error);
        assertSame(miniApp, GZLMiniAppManager.getInstance().getMiniApp("graphApp", null));
        assertEquals("c9", miniApp.getChannelId());
        assertEquals("Graph", miniApp.getMiniAppInfo().getMiniProgramName());
        assertEquals("3.1.0", miniApp.getFrameworkInfo().getJssdkVersion());
        // the config asks for the dark theme, so the dark config (its own entry page) is taken
        assertEquals("pages/more", miniApp.getConfig().getEntryPagePath());
        assertEquals("dark", miniApp.getConfig().getDarkmode());
        GZLServiceEnvironment<?, ?> env = (GZLServiceEnvironment<?, ?>) miniApp.getJsEnv();
        GZLActivityTest.waitFor(() -> env.getEvents().toString().contains(GZLActivityTest.located("cbGraph")));
    }

    @Test
    public void newLauncherOpensTheFirstPageOnceTheGraphHasRun() throws Exception {
        GZLActivityTest.write("entry_codes.json", "{\"NEW_CODE\":{\"miniprogramId\":\"newApp\"}}");
        GZLActivityTest.write("framework/framework.json", "{\"jssdkVersion\":\"3.1.0\"}");
        GZLActivityTest.write("newApp/app.json", "{\"name\":\"New\",\"pages\":[\"pages/home\"]}");
        GZLActivityTest.write("newApp/app-config.json", "{\"pages\":[\"pages/home\"]}");
        GZLActivityTest.write("newApp/app-service.json", "{\"scripts\":[]}");
        com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil.setNewLauncher(true);
        try {
            android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
            Bundle launch = new Bundle();
            launch.putString("uniqueCode", "NEW_CODE");
            com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil.getInstance().openMiniApp(host, launch, true);
            android.content.Intent[] page = new android.content.Intent[1];
            GZLActivityTest.waitFor(() -> {
                android.content.Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
                if (next != null && com.zenlanex.smart.gzlminiapp.core.view.GZLActivity.class.getName().equals(next.getComponent().getClassName())) page[0] = next;
                return page[0] != null;
            });
            assertEquals("newApp", page[0].getStringExtra("miniAppId"));
            assertEquals("New", GZLMiniAppManager.getInstance().getMiniApp("newApp", "").getMiniAppName());
        } finally {
            com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil.setNewLauncher(null);
        }
    }

    @Test
    public void unknownMiniAppStopsWithPackageError() throws Exception {
        GZLActivityTest.write("framework/framework.json", "{\"jssdkVersion\":\"3.1.0\"}");
        MiniApp miniApp = GZLMiniAppManager.getInstance().createMiniApp(null, null, false, 0, null);
        LoadJsTaskTest.Outcome outcome = run(miniApp, params("nowhereApp", null));
        assertEquals(new MiniAppErrorDescription(10004, null), ((ResourceTaskException) outcome.error).getDescription());

        LoadJsTaskTest.Outcome none = run(GZLMiniAppManager.getInstance().createMiniApp(null, null, false, 0, null), params(null, null));
        assertEquals(10009, ((ResourceTaskException) none.error).getDescription().getCode());
    }

    @Test
    public void hostListenerFailingOnOpenFailsTheLaunch() throws Exception {
        GZLActivityTest.write("framework/framework.json", "{\"jssdkVersion\":\"3.1.0\"}");
        GZLActivityTest.write("hookApp/app.json", "{\"name\":\"Hook\",\"pages\":[\"pages/index\"]}");
        GZLActivityTest.write("hookApp/app-config.json", "{\"pages\":[\"pages/index\"]}");
        GZLActivityTest.write("hookApp/app-service.json", "{\"scripts\":[]}");
        IllegalStateException refused = new IllegalStateException("host refuses hookApp");
        AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener host = new AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener() {
            public void willOpenMiniApp(String id, Bundle b) { if ("hookApp".equals(id)) throw refused; }
            public void didOpenMiniAppSuccess(String id, Bundle b) { }
            public void didOpenMiniAppFail(String id, Bundle b, String c, String m) { }
            public void willShowMiniApp(String id, Bundle b) { }
            public void willHiddenMiniApp(String id, Bundle b) { }
            public void willCloseMiniApp(String id, Bundle b) { }
        };
        MiniAppLifeCycleListenerManager.getInstance().registerLifeCycleListener(host);
        try {
            // the spec step's completion hook tells the host listeners; one that throws fails the launch
            LoadJsTaskTest.Outcome outcome = run(GZLMiniAppManager.getInstance().createMiniApp("hookApp", null, false, 0, null), params("hookApp", null));
            assertSame(refused, outcome.error);
        } finally {
            MiniAppLifeCycleListenerManager.getInstance().unregisterLifeCycleListener(host);
        }
    }
}
