/*
 * CountDownTimer that AdUtils.showNativeAd starts to hide the native ad once its display budget
 * runs out. Each tick writes the time left into AdUtils.remainingMillis, so a later timer resumes
 * from it. When time runs out it hides the view, destroys the ad, detaches the loader's listeners
 * and sets nativeClosed, which stops further native ads.
 */
package com.solvivik.smart.utils;

import android.os.CountDownTimer;
import android.view.View;

import com.anythink.nativead.api.ATNativeAdView;

class NativeAdTimer extends CountDownTimer {

    private final AdUtils adUtils;
    private final ATNativeAdView adView;

    public NativeAdTimer(AdUtils adUtils, long millisInFuture, long countDownInterval, ATNativeAdView adView) {
        super(millisInFuture, countDownInterval);
        this.adUtils = adUtils;
        this.adView = adView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With a 60_000 ms start and 1000 ms ticks, about 20 ticks leave roughly 40_000 here for
        // the next timer.
        adUtils.remainingMillis = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        LgUtil.logInfo("AdUtils --> showATNative 倒计时自动关闭广告");
        //倒计时正常结束，执行关闭信息流广告
        AppExecutors.getInstance().getMainThread().execute(() -> {
            adView.setVisibility(View.GONE);
            if (adUtils.nativeAd != null) {
                adUtils.nativeAd.destory();
            }
            if (adUtils.nativeLoader != null) {
                adUtils.nativeLoader.setAdListener(null);
                adUtils.nativeLoader.setAdSourceStatusListener(null);
                adUtils.nativeLoader.setAdMultipleLoadedListener(null);
            }
        });

        // Blocks any further initNativeAd or showNativeAd work.
        adUtils.nativeClosed = true;
        adUtils.timer.cancel();
        // Clears the shared reference, so the close button handler finds no timer to cancel.
        adUtils.timer = null;
    }
}
