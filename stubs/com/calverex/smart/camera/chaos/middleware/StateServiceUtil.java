// Stand-in for the camera SDK (com.calverex.smart.camera.chaos.middleware): the camera's native log (kept in memory, in order)
package com.calverex.smart.camera.chaos.middleware;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StateServiceUtil {
    public static final List<String> nativeLogs = new CopyOnWriteArrayList<>();

    public static void sendNativeLog(String log) {
        nativeLogs.add(log);
    }
}
