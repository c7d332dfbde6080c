/*
 * Sends tracking-URL pings for an ad's events. track and trackEvent look up the ad unit's trackers
 * for an event name and pass each one to trackWithCallback. That method skips trackers that are
 * not tracking URLs or were already sent. It expands macros from the ad unit, stores the new URL
 * on the tracker and hands it to TrackManager. Failures go to an optional callback and are
 * reported as a macro-replacement error event carrying the expanded URL.
 */
package com.milavex.sdk;

import android.text.TextUtils;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.share.common.track.AdTracker;
import com.milavex.sdk.share.common.track.TrackManager;

import java.util.HashMap;
import java.util.List;

/**
 * 统一的打点工具类
 */
public class TrackingHelper {
    
    /**
     * 发送标准事件打点
     */
    public static void track(MilavexAdUnit adUnit, String eventType) {
        // Never resends a tracker already marked as tracked.
        trackEvent(adUnit, eventType, false);
    }
    
    /**
     * 发送事件打点（带重复检查选项）
     */
    public static void trackEvent(MilavexAdUnit adUnit, String eventType, boolean allowDuplicate) {
        // A null or empty event name or a null ad unit sends nothing; so does an event with no
        // tracker list.
        if (eventType == null || adUnit == null || TextUtils.isEmpty(eventType)) {
            return;
        }
        
        List<AdTracker> trackers = adUnit.getAdTracker(eventType);
        if (trackers != null) {
            for (AdTracker tracker : trackers) {
                trackOne(tracker, adUnit, allowDuplicate);
            }
        }
    }
    
    /**
     * 发送单个打点
     */
    public static void trackOne(AdTracker tracker, MilavexAdUnit adUnit, boolean allowDuplicate) {
        // Always passes useCache and checkCondition as true, with no caller callback.
        trackWithCallback(tracker, adUnit, allowDuplicate, true, true, null);
    }
    
    /**
     * 带回调的打点发送
     */
    public static void trackWithCallback(
        AdTracker tracker, 
        final MilavexAdUnit adUnit, 
        boolean allowDuplicate, 
        boolean useCache, 
        boolean checkCondition,
        final TrackManager.TrackCallback callback
    ) {
        if (tracker == null) {
            return;
        }
        
        if (tracker.getMessageType() != AdTracker.MessageType.TRACKING_URL) {
            return;
        }
        
        // A tracker already marked as tracked is sent again only when allowDuplicate is true.
        if (tracker.isTracked() && !allowDuplicate) {
            return;
        }
        
        // 宏替换
        String url = tracker.getUrl();
        if (adUnit != null) {
            url = adUnit.getMacroCommon().replaceMacros(url);
        }
        // The expanded URL is written back to the tracker, so any later send of the same tracker
        // starts from the expanded form.
        tracker.setUrl(url);
        
        // A final copy lets the anonymous callback capture the expanded URL for the error report.
        final String macUrl = url;
        TrackManager.sendTracking(tracker, null, allowDuplicate, useCache, new TrackManager.TrackCallback() {
            @Override
            public void onError(AdTracker tracker, RequestError error) {
                // Everything in onError sits in a catch-all, so an exception from the caller's
                // callback or from reporting is swallowed.
                try {
                    if (callback != null) {
                        callback.onError(tracker, error);
                    }
                    
                    if (adUnit != null && error != null) {
                        AdError adError = AdError.ERROR_MACRO;
                        adError.setMessage(error.getMessage());
                        
                        // Creates the extra-params map when absent so the expanded URL can be
                        // attached under "macUrl" before the report is sent.
                        if (adUnit.getAdRequest().getExtraParams() == null) {
                            adUnit.getAdRequest().setExtraParams(new HashMap());
                        }
                        adUnit.getAdRequest().getExtraParams().put("macUrl", macUrl);
                        
                        PointEventReporter.sendErrorEvent(
                            "Macro_Replacement", 
                            adError, 
                            adUnit.getAdRequest(), 
                            adUnit
                        );
                    }
                } catch (Exception ignored) {
                }
            }
            
            @Override
            public void onSuccess(AdTracker tracker, NetworkResponse response) {
                // Success only forwards to the caller's callback, if one was given.
                if (callback != null) {
                    callback.onSuccess(tracker, response);
                }
            }
        });
    }
}
