package com.norvabex.sspsdk.ssp.callback;

/**
 * Calls from the ad views back to their activity.
 */
public interface AdActivityCallback {
}
