package com.norvabex.sspsdk.ssp.callback;

/**
 * Player state callbacks.
 */
public interface PlayCallback {
}
