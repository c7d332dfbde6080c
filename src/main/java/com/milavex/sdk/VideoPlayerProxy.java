/*
 * Forwards video ad controls to a ScaleConfig view held through a weak reference, so the proxy
 * does not keep the view alive. Each call looks the view up again and does nothing once the view
 * has been collected or after destroy. The listener is only stored and returned here.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.lang.ref.WeakReference;

public class VideoPlayerProxy implements VideoAdController {

    public WeakReference<ScaleConfig> viewRef;
    public NativeAdMediaCallback callback;

    public VideoPlayerProxy(ScaleConfig view) {
        viewRef = new WeakReference<>(view);
    }

    public final ScaleConfig getTarget() {
        return this.viewRef.get();
    }

    @Override
    public void loadAd(MilavexAdUnit adUnit) {
        ScaleConfig target = getTarget();
        if (target != null) {
            target.loadAdUnit(adUnit);
        }
    }

    @Override
    public void play() {
        ScaleConfig target = getTarget();
        if (target != null) {
            target.startPlay();
        }
    }

    @Override
    public void pause() {
        ScaleConfig target = getTarget();
        if (target != null) {
            target.pausePlay();
        }
    }

    @Override
    public void resume() {
        ScaleConfig target = getTarget();
        if (target != null) {
            target.resumePlay();
        }
    }
    @Override
    public void setAdListener(NativeAdMediaCallback callback) {
        this.callback = callback;
    }
    @Override
    public NativeAdMediaCallback getAdListener() {
        return callback;
    }

    @Override
    public void destroy() {
        // Stops the player, then clears the reference and the listener, so every later control
        // call does nothing and the proxy cannot be reused.
        ScaleConfig target = viewRef.get();
        if (target != null) {
            target.destroyPlayer();
        }
        viewRef.clear();
        callback = null;
    }

    @Override
    public void setMuted(boolean mute) {
        ScaleConfig target = getTarget();
        if (target != null) {
            target.setMute(mute);
        }
    }

    @Override
    public int getVideoDuration() {
        ScaleConfig target = getTarget();
        if (target != null) {
            // Converts milliseconds to whole seconds by truncating: 12500 ms gives 12, and
            // anything under 1000 ms gives 0.
            if (target.getVideoDurationMs() == 0) {
                return 0;
            }
            return (int) (target.getVideoDurationMs()/1000);
        }
        return 0;
    }
}
