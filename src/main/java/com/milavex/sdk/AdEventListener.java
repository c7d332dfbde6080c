/*
 * Callback contract for receiving event data objects and numbered events with a payload.
 */
package com.milavex.sdk;

public interface AdEventListener {
    void onEventData(AsyncHelper.EventData data);

    void dispatchEvent(int event, Object data);
}
