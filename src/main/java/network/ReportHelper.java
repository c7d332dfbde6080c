package network;

import com.tanx.exposer.achieve.AdMonitorType;

import java.util.HashMap;
import java.util.Map;

import config.AdMonitorExtraParams;
import util.MonitorUtils;

public abstract class ReportHelper {
    /** Version of the monitor, sent with its reports. */
    public static int version = 1;

    /** Reports a URL that was not sent, with the reason and the ad's parameters. */
    public static void reportError(AdMonitorType type, String error, AdMonitorExtraParams params) {
        Map<String, Object> map = params == null ? new HashMap<>() : MonitorUtils.jsonToMap(params);
        map.put("error", error);
        map.put("monitor_type", type == null ? "" : type.name());
        map.put("version", version);
        EventReporter.report("tanx_monitor_error", map);
    }
}
