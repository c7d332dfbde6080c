package network;

import java.util.Map;

import config.MonitorSettings;
import config.ResourceHolder;
import util.LogUtils;

/**
 * Sends a report event to the provider of the current settings when reporting is enabled.
 */
public abstract class EventReporter {
    public static void report(String eventName, Map<String, Object> params) {
        MonitorSettings settings = ResourceHolder.instance.settings;
        LogUtils.logDebug("EventReporter", eventName + " " + params);
        if (settings != null && settings.enableReport) {
            settings.networkProvider.report(eventName, params);
        }
    }
}
