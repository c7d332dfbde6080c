/*
 * Adds playback progress and completion callbacks to the native ad media listener.
 */
package com.milavex.sdk;

import com.milavex.sdk.api.NativeAdData;

public interface NativeAdMediaCallback extends NativeAdData.NativeAdMediaListener {
    void onProgressUpdate(long current, long duration);

    void onMediaFinish();
}
