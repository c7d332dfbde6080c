/*
 * Requests a splash ad and builds a SplashAdController for the first returned ad on the main
 * thread. It reports at most one outcome to the app listener: loaded, error or timeout. The
 * finished flag decides which one. Whichever of notifyLoaded, reportError or the timeout runnable
 * sets it first has its outcome delivered; any later call is dropped. load must run first, because
 * it sets the listener and the slot that every other path reads.
 */
package com.norvabex.sspsdk.splash;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdZone;
import com.norvabex.sspsdk.ad.request.AdCallback;
import com.norvabex.sspsdk.ad.request.SplashAdProvider;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loader for Splash Ad.
 * <p>
 * 负责处理广告请求的线程与主线程的切换。
 */
public final class SplashLoader implements AdCallback {
    private static final String TAG = "ssp_splash_manager";

    private Context context;
    IQYNative.SplashAdListener listener;
    private int timeout = 0;

    private Handler handler = new Handler(ThreadSchedulers.mainLooper());

    private AtomicBoolean finished = new AtomicBoolean(false);

    private QyAdSlot adSlot;

    public SplashLoader(Context context) {
        this.context = context;
    }

    /**
     * load schedules this on the main-looper handler. If it wins the finished flag, a success or
     * error that arrives later finds the flag already set and is ignored.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null && finished.compareAndSet(false, true)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTimeout();
                    }
                });
            }
        }
    };

    /**
     * 获取到AdZone回调
     */
    @Override
    public void onSuccess(@NonNull final AdZone adZone) {
        // Callbacks that arrive while no listener is set are dropped.
        if (this.listener == null) {
            return;
        }

        try {
            final List<AdInfo> ads = adZone.getAds();
            if (ads!=null && !ads.isEmpty()) {
                ads.size();
                // handle on main thread
                ThreadSchedulers.mainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        startSplash(ads.get(0));
                    }
                });
            } else {
                // A null or empty ad list reports error 3; an exception while reading the zone
                // reports error 2.
                reportError(3);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "onSuccess: ", e);
            reportError(2);
        }
    }

    private void startSplash(AdInfo adInfo) {
        SplashAdController splashAdController = new SplashAdController(context, adSlot);
        // The callback is set before bindAd so that an early failure inside bindAd can reach
        // reportError through the controller.
        splashAdController.setCallback(new ManagerCallback(this));
        splashAdController.bindAd(adInfo);
    }

    void notifyLoaded(SplashAdController controller) {
        if (this.listener != null && finished.compareAndSet(false, true)) {
            handler.post(new SuccessNotifier(this, controller));
        }
    }

    /**
     * Controllers also call this through ManagerCallback. The preload request below runs only for
     * the call that wins the finished flag.
     */
    void reportError(final int code) {
        if (this.listener == null || !finished.compareAndSet(false, true)) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception thrown by the app's callback is logged and does not reach the
                    // handler.
                    listener.onError(code, "");
                } catch (Exception e) {
                    Logger.logError(TAG, "splash callbackError: ", e);
                }
            }
        });

        // Pre-request splash ad.
        if (adSlot.isSupportPreRequest()) {
            SplashAdProvider.fetchPreloadAd(adSlot, 0);
        }
    }

    public void load(QyAdSlot adSlot, @NonNull IQYNative.SplashAdListener listener) {
        this.listener = listener;
        this.adSlot = adSlot;
        // The timeout has a floor of 1380 ms: a slot timeout of 500 gives 1380, while 3000 stays
        // 3000.
        this.timeout = Math.max(adSlot.getTimeOut(), 1380);

        handler.postDelayed(timeoutRunnable, timeout);

        SplashAdProvider splashAdProvider = new SplashAdProvider();
        splashAdProvider.requestAd(adSlot, 0, this);
    }

    @Override
    public void onError(int code, @NonNull String message) {
        if (this.listener == null) return;
        reportError(code);
    }
}
