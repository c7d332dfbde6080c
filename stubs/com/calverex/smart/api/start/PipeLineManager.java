// Stand-in for the smart-home cloud SDK (com.calverex): start-up tasks of the bundles by scenario;
// no bundle adds tasks here, so a scenario only records that it ran.
package com.calverex.smart.api.start;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PipeLineManager {
    private static final List<String> started = new CopyOnWriteArrayList<>();

    public static void startApplicationScenarioPipeLine(String scenario) {
        started.add(scenario);
    }
}
