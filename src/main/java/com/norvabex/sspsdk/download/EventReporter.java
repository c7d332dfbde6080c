package com.norvabex.sspsdk.download;

/**
 * Receives reported events; every callback carries a tag, event name and state, plus
 * event-specific values.
 */
public interface EventReporter {
    void onProgress(String tag, String eventName, String state, float progress);

    void onTimeUpdate(String tag, String eventName, String state, long duration, long currentPosition);

    void onSeek(String tag, String eventName, String state, long duration, float startProgress, float endProgress);

    void onEvent(String tag, String eventName, String state);

    void onEventWithExtra(String tag, String eventName, String state, String extra);
}
