/*
 * Loads a single splash ad under a deadline. startRequest arms a timeout and sends the request. On
 * response, the first ad is rendered as an InteractiveAd. Success, render failure and timeout all
 * race to set loadedFlag, so the listener hears at most one outcome. Failures other than the
 * timeout may trigger a preload of the next ad.
 */
package com.norvabex.sspsdk.nativead;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdZone;
import com.norvabex.sspsdk.ad.request.SplashAdProvider;
import com.norvabex.sspsdk.thread.ThreadSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 负责闪屏广告加载. */
final class SplashAdLoader extends NativeAdBase {

    public final Handler timeoutHandler = new Handler(ThreadSchedulers.mainLooper());
    /**
     * Set by whichever outcome arrives first; later successes, errors and the timeout become
     * no-ops.
     */
    public final AtomicBoolean loadedFlag = new AtomicBoolean(false);
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            SplashAdLoader.this.onError(11, "splash time out.");
        }
    };

    public SplashAdLoader(Context context, QyAdSlot qyNativeAdSlot, IQYNative.QYNativeAdListener listener) {
        super(context, qyNativeAdSlot, listener);
    }

    /**
     * 开始闪屏广告
     */
    public void startRequest() {
        // The deadline is never below 1380 ms: a slot timeout of 500 gives 1380, and one of 3000
        // gives 3000.
        int timeout = Math.max(this.slot.getTimeOut(), 1380);
        // The timer is armed before the request, so a request that never answers still ends in
        // error 11.
        this.timeoutHandler.postDelayed(this.timeoutRunnable, timeout);
        new SplashAdProvider().requestAd(this.slot, 100, this);
    }

    @Override
    public void onSuccess(@NonNull AdZone adZone) {
        List<AdInfo> splashAdList = adZone.getAds();
        if (null == splashAdList) {
            return;
        }

        // 目前仅支持命中一个单子
        AdInfo ad = splashAdList.get(0);
        final InteractiveAd interactiveAd = new InteractiveAd(this.context, this.slot, ad);

        interactiveAd.renderInteractive(new InteractiveAd.InteractiveListener() {
            @Override
            public void onSuccess() {
                // A render success that comes after a timeout or an earlier error is dropped.
                if (SplashAdLoader.this.loadedFlag.compareAndSet(false, true)) {
                    List<IQyNativeAd> result = new ArrayList<>();
                    result.add(interactiveAd);

                    if (null != SplashAdLoader.this.listener) {
                        SplashAdLoader.this.handler.post(new NativeAdLoadTask(SplashAdLoader.this, result));
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Render failures use code 9.
                SplashAdLoader.this.onError(9, msg);
            }
        });
    }

    @Override
    public void onError(int code, @NonNull String msg) {
        if (this.loadedFlag.compareAndSet(false, true)) {
            if (null != this.listener) {
                this.handler.post(new NativeAdErrorTask(this, code, msg));
            }

            // A timeout, code 11, does not trigger a preload.
            if (code != 11 && this.slot.isSupportPreRequest()) {
                SplashAdProvider.fetchPreloadAd(this.slot, 100);
            }
        }
    }
}
