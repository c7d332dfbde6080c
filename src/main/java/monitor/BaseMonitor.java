package monitor;

import com.tanx.exposer.achieve.AdMonitorType;

import java.util.List;

import config.AdMonitorExtraParams;
import config.MonitorSettings;
import config.ResourceHolder;

/**
 * The URLs of one monitor event of an ad, with its type, parameters and the settings of the time.
 */
public abstract class BaseMonitor {
    public final AdMonitorType monitorType;
    public final List<String> urls;
    public final AdMonitorExtraParams extraParams;
    public final MonitorSettings settings;

    public BaseMonitor(AdMonitorType monitorType, List<String> urls, AdMonitorExtraParams extraParams) {
        this.monitorType = monitorType;
        this.urls = urls;
        this.extraParams = extraParams;
        this.settings = ResourceHolder.instance.settings;
    }
}
