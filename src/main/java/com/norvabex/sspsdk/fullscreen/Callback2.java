package com.norvabex.sspsdk.fullscreen;

/**
 * Success or error of an async step.
 */
public interface Callback2 {
}
