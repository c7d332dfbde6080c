package com.milavex.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's background services by name: "appinstall_service" (package events,
 * AppEventMonitor), "location_service" (LocationService) and "download_service" (APK downloads).
 */
public final class ServiceCore {
    /** A service that runs between start() and stop(). */
    public interface ReceiverLifecycle {
        boolean start();

        void stop();
    }

    private static final Map<String, ReceiverLifecycle> services = new HashMap<>();

    public static synchronized ReceiverLifecycle getService(String name) {
        ReceiverLifecycle service = services.get(name);
        if (service == null) {
            if ("appinstall_service".equals(name)) service = new AppEventMonitor();
            else if ("location_service".equals(name)) service = new LocationService();
            else if ("download_service".equals(name)) service = AdDownloadHelper.SERVICE;
            if (service != null) services.put(name, service);
        }
        return service;
    }

    /** Starts the named service; false when it is unknown or already running. */
    public static boolean startService(String name, boolean log) {
        ReceiverLifecycle service = getService(name);
        boolean started = service != null && service.start();
        if (log) Logger2.logInfo("ServiceCore start " + name + ": " + started);
        return started;
    }

    public static void stopService(String name) {
        ReceiverLifecycle service = getService(name);
        if (service != null) service.stop();
    }
}
