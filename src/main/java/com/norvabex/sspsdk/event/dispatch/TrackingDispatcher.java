package com.norvabex.sspsdk.event.dispatch;

/**
 * Sends an ad's tracking URLs for one event.
 */
public class TrackingDispatcher {
}
