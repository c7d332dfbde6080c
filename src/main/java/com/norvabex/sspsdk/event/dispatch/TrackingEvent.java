package com.norvabex.sspsdk.event.dispatch;

/**
 * Tracking events sent to the ad's tracking URLs. mask is the bit AdInfo keeps per sent event,
 * eventName the "a" parameter and the server's event key, key the transparent-URL key.
 */
public enum TrackingEvent {
    TRACKING_IMPRESSION("impression"), TRACKING_CLICK("click"), TRACKING_START("start"),
    TRACKING_1Q("firstQuartile"), TRACKING_MID("midpoint"), TRACKING_3Q("thirdQuartile"),
    TRACKING_COMPLETE("complete"), TRACKING_CLOSE("close"), TRACKING_TRUEVIEW("trueView"),
    TRACKING_CONVERSION("conversion"), TRACKING_INCENTIVETASK("incentiveTask"), TRACKING_DOWNLOAD("download"),
    TRACKING_DOWNLOADED("downloaded"), TRACKING_INSTALLED("installed");

    private final String eventName;

    TrackingEvent(String eventName) {
        this.eventName = eventName;
    }

    public long getMask() {
        return 1L << ordinal();
    }

    public String getEventName() {
        return eventName;
    }

    public String getKey() {
        return eventName;
    }
}
