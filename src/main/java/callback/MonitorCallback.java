/*
 * Receives expose, click and interaction events. CallbackDispatcher uses getLooper to pick the
 * thread that delivers them, and falls back to the posting thread's looper when it returns null.
 */
package callback;

import android.os.Looper;

import com.tanx.exposer.achieve.AdMonitorType;

import config.AdMonitorExtraParams;

public interface MonitorCallback {
    void onExpose(int monitoredCnt, String adKey, String url, AdMonitorType adMonitorType, AdMonitorExtraParams extraParams);

    void onClick(int monitoredCnt, String adKey, String url, AdMonitorType adMonitorType, AdMonitorExtraParams extraParams);

    void onInteract(AdMonitorType adMonitorType, String url, AdMonitorExtraParams extraParams);

    Looper getLooper();
}
