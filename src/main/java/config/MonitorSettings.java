/*
 * A final-field snapshot of a MonitorConfig, with the data and network providers wrapped.
 * Construction also writes two process-wide statics, so the most recently built instance sets
 * debug logging and the reported version for all callers.
 */
package config;

import com.tanx.exposer.achieve.AdMonitorType;

import java.util.List;

import network.NetworkProviderWrapper;
import network.ReportHelper;
import request.DelegatingRequestExecutor;
import util.LogUtils;

public final class MonitorSettings {

    public final boolean          enableCache;
    public final boolean          enableReport;
    public final List<AdMonitorType> monitorTypes;
    public final DelegatingRequestExecutor dataProvider;
    public final NetworkProviderWrapper networkProvider;
    public final String                    traceId;
    public final String                    requestId;

    public MonitorSettings(MonitorConfig source)
    {
        this.enableCache = source.enableCache;
        this.enableReport = source.enableReport;
        // This is the same list object as the config's, not a copy.
        this.monitorTypes = source.monitorTypes;
        // A new wrapper is built here for each settings instance.
        this.dataProvider = new DelegatingRequestExecutor(source.dataProvider);
        this.networkProvider = new NetworkProviderWrapper(source.networkProvider);
        this.traceId = source.traceId;
        this.requestId = source.requestId;

        LogUtils.debug = source.debugEnabled;
        ReportHelper.version = source.version;
    }
}
