/*
 * Options filled in by the caller, which MonitorSettings copies once. Later edits to fields here
 * do not reach an existing MonitorSettings.
 */
package config;

import com.tanx.exposer.achieve.AdMonitorType;

import java.util.Arrays;
import java.util.List;

import network.NetworkProvider;
import network.ReportHelper;
import request.RequestExecutor;

public final class MonitorConfig {
    public final RequestExecutor dataProvider;
    public final NetworkProvider networkProvider;
    public boolean debugEnabled;
    public String     traceId;
    public String     requestId;
    /**
     * Captures ReportHelper's static value when this object is created. MonitorSettings writes it
     * back.
     */
    public int     version = ReportHelper.version;
    public boolean enableCache  = true;
    public boolean enableReport = true;
    /**
     * Arrays.asList gives a fixed-size list: entries can be replaced, but adding or removing
     * throws.
     */
    public final List<AdMonitorType> monitorTypes         = Arrays.asList(
            AdMonitorType.CLICK, AdMonitorType.EXPOSE,
            AdMonitorType.INTERACT,
            AdMonitorType.INTERACT_DEDUPLICATION);

    public MonitorConfig(RequestExecutor dataProvider, NetworkProvider networkProvider)
    {
        this.dataProvider = dataProvider;
        this.networkProvider = networkProvider;
    }
}
