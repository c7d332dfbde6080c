package com.zenlanex.smart.gzlminiapp.core.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlanex.smart.gzlminiapp.arch.task.Task;
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline;
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppPropsTask;
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppTask;
import com.zenlanex.smart.gzlminiapp.core.launcher.task.MiniAppJsArtifact;
import com.zenlanex.smart.gzlminiapp.core.launcher.task.MiniAppPropsArtifact;
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSpec;
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivityTest;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The JS steps of the launch graph: the mini-app's props, then its logic scripts, through the pipeline into its runtime. */
@RunWith(RobolectricTestRunner.class)
public class LoadJsTaskTest {
    static class Outcome implements TaskContainer.ExecutionCallback {
        volatile boolean done;
        volatile Throwable error;

        @Override public void onComplete() { done = true; }
        @Override public void onError(Task<?> task, Throwable e) { error = e; done = true; }
        @Override public void onCanceled(Task<?> task) { done = true; }
    }

    private static MiniApp runningMiniApp(String id) throws Exception {
        MiniApp miniApp = GZLMiniAppManager.getInstance().createMiniApp(id, null, false, 0, null);
        miniApp.setExtraBundle(new android.os.Bundle()); // the launch bundle, as GZLLoadingUtil hands it over
        boolean[] created = {false};
        miniApp.getJsEnv().createJSRuntime(miniApp, ok -> created[0] = true);
        GZLActivityTest.waitFor(() -> created[0]);
        return miniApp;
    }

    private static LoadJsMiniAppTask scriptsTask(TaskContainer c, JsPipeline pipeline, MiniAppInfo info) {
        LoadJsMiniAppTask task = c.addTask(() -> new LoadJsMiniAppTask(c));
        task.getPreload().set(false);
        task.getJsPipeline().set(pipeline);
        task.getMiniAppSpec().set(new MiniAppSpec(info.getMiniProgramId(), null, null, null, null, false, null));
        task.getMiniAppInfo().set(info);
        task.getMiniAppPackage().set(new MiniAppPackage(GZLMiniAppPackage.getMiniAppPackageDirPath(info)));
        task.getResolvedPath().set("pages/index");
        task.getFrameworkInfo().set(new MiniAppFrameworkInfo());
        return task;
    }

    @Test
    public void propsThenScriptsAreLoadedIntoTheRuntime() throws Exception {
        GZLActivityTest.write("jsApp/app.json", "{\"pages\":[\"pages/index\"]}");
        GZLActivityTest.write("jsApp/app-service.json", "{\"scripts\":[\"logic.js\"]}");
        GZLActivityTest.write("jsApp/logic.js", GZLActivityTest.locate("cbLoad"));
        MiniApp miniApp = runningMiniApp("jsApp");
        MiniAppInfo info = new MiniAppInfo("jsApp", "1.0", "JS");
        miniApp.setMiniAppInfo(info);

        TaskContainer c = new TaskContainer();
        JsPipeline pipeline = new JsPipeline(miniApp);
        LoadJsMiniAppPropsTask props = c.addTask(() -> new LoadJsMiniAppPropsTask(c));
        props.getPreload().set(false);
        props.getJsPipeline().set(pipeline);
        props.getMiniApp().set(miniApp);
        scriptsTask(c, pipeline, info).dependsOn(props);
        Outcome outcome = new Outcome();
        c.execute(outcome);

        GZLActivityTest.waitFor(() -> outcome.done);
        assertNull(outcome.error);
        assertEquals(2, pipeline.getLoaded().size());
        assertTrue(pipeline.getLoaded().get(0) instanceof MiniAppPropsArtifact);
        assertEquals("[logic.js]", ((MiniAppJsArtifact) pipeline.getLoaded().get(1)).getFileList().toString());
        GZLServiceEnvironment<?, ?> env = (GZLServiceEnvironment<?, ?>) miniApp.getJsEnv();
        GZLActivityTest.waitFor(() -> env.getEvents().toString().contains(GZLActivityTest.located("cbLoad")));
    }

    @Test
    public void missingPackageStopsTheGraph() throws Exception {
        MiniApp miniApp = runningMiniApp("noPkgApp");
        TaskContainer c = new TaskContainer();
        scriptsTask(c, new JsPipeline(miniApp), new MiniAppInfo("noPkgApp", "1.0", "None"));
        Outcome outcome = new Outcome();
        c.execute(outcome);
        assertTrue(outcome.done);
        assertTrue(outcome.error.getMessage().contains("does not exist"));
    }
}
