/*
 * Contract for a video ad player: load an ad unit, report to a media callback, control mute and
 * playback, release it, and report duration.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;

public interface VideoAdController {
    void loadAd(MilavexAdUnit adUnit);

    void setAdListener(NativeAdMediaCallback adListener);

    NativeAdMediaCallback getAdListener();

    void setMuted(boolean mute);

    void play();

    void pause();

    void resume();

    void destroy();

    int getVideoDuration();


}
