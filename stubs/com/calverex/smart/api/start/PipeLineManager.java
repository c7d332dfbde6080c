// Stand-in for the smart-home cloud SDK (com.calverex): start-up tasks of the bundles by scenario;
// a scenario runs the tasks the bundles register for it (by class name).
package com.calverex.smart.api.start;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PipeLineManager {
    private static final List<String> started = new CopyOnWriteArrayList<>();

    // The pipeline index the bundles' annotation processor would generate: scenario -> start-up tasks, when built.
    private static final java.util.Map<String, String[]> pipelines = new java.util.HashMap<>();

    static {
        pipelines.put("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType",
                new String[]{"com.calverex.smart.call.centercontrol.tactic.CenterControlCallPipeLine"});
    }

    public static void startApplicationScenarioPipeLine(String scenario) {
        started.add(scenario);
        String[] tasks = pipelines.get(scenario);
        if (tasks == null) return;
        for (String task : tasks) {
            try {
                ((Runnable) Class.forName(task).getDeclaredConstructor().newInstance()).run();
            } catch (ReflectiveOperationException ignored) {
                // the bundle is not built
            }
        }
    }

    /** The scenarios started so far. */
    public static List<String> getStarted() {
        return started;
    }
}
