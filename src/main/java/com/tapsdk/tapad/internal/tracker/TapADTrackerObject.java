package com.tapsdk.tapad.internal.tracker;

import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The monitor calls of one ad: clicks (with their click type) and the one impression.
 */
public class TapADTrackerObject {
    public final List<String> clickMonitorUrls;
    public final List<DynamicHeader> clickHeaders;
    public final Tracker tracker;

    public TapADTrackerObject(AdInfo adInfo) {
        clickMonitorUrls = adInfo.clickMonitorUrls;
        clickHeaders = adInfo.getClickMonitorHeaderListWrapper();
        tracker = new Tracker(adInfo.viewMonitorUrls, adInfo.getViewMonitorHeaderListWrapper());
    }

    /**
     * clickType 0 is a creative (button) click, 3 a click on the ad view.
     */
    public void trackClick(int clickType, Map<String, Object> extra) {
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("click_type", clickType);
        EventTracker.getInstance().sendMonitor(clickMonitorUrls, params, clickHeaders);
    }

    /**
     * Sends the impression once per ad; enabled when the ad has view monitor URLs.
     */
    public static class Tracker {
        public final List<String> viewMonitorUrls;
        public final List<DynamicHeader> headers;
        public final boolean enabled;
        public final AtomicBoolean viewed = new AtomicBoolean(false);

        public Tracker(List<String> viewMonitorUrls, List<DynamicHeader> headers) {
            this.viewMonitorUrls = viewMonitorUrls;
            this.headers = headers;
            this.enabled = !viewMonitorUrls.isEmpty();
        }

        public void trackView(Map<String, Object> extra) {
            if (enabled && viewed.compareAndSet(false, true)) {
                EventTracker.getInstance().sendMonitor(viewMonitorUrls, extra, headers);
            }
        }
    }
}
