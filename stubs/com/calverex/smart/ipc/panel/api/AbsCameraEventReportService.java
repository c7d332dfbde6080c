// Stand-in for the smart-home cloud SDK (com.calverex): timing events of the camera panel
package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;

public abstract class AbsCameraEventReportService extends MicroService {
    /** Reports an event of the video-edit page (operation and its values). */
    public void sendWonderfulTimeEvent(java.util.Map<String, ?> event) {
    }

    public abstract void trackEventIn(TimeTrackEventIn event);

    /** Reports that a camera page was entered (devId, productId, pageType, entry ...). */
    public void sendEntryReportLog(java.util.Map<String, Object> event) {
    }

    /** End of a timed event (e.g. a download). */
    public void trackEventOut(com.calverex.smart.ipc.panel.api.bean.DownloadTrackEventOut event) {
    }

    /** Timed events begun and not yet ended, by name. */
    protected final java.util.Set<String> openEvents = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public boolean containsEvent(String name) {
        return openEvents.contains(name);
    }

    /** End of timed events (e.g. the first preview frame): they are no longer open. */
    public void trackEventOut(com.calverex.smart.ipc.panel.api.bean.TrackEventOut event) {
        if (event != null) for (String name : event.names) openEvents.remove(name);
    }

    /** Drops timed events that have not ended. */
    public void removeTrackEvent(String... names) {
    }
}
