/*
 * Drives one splash creative after the loader has chosen it. bindAd builds the SplashScreenView.
 * onClickStatus then either attaches an exposure tracker and reports success to the loader, or
 * reports an error. A timer handler on the main looper runs a countdown in one-second ticks;
 * SplashViewListener starts and pauses it. onClick treats a close click as a skip; any other click
 * is reported as a click event and handed to ClickActionHandler. The fields visible, focusState,
 * timerHandler, splashView, adItem, slot and interactionListener are read and written by
 * SplashViewListener and SkipNotifier in this package.
 */
package com.norvabex.sspsdk.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.IQySplash;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.ad.visibility.ClickCallback;
import com.norvabex.sspsdk.ad.visibility.ExposureInfo;
import com.norvabex.sspsdk.ad.visibility.ExposureView;
import com.norvabex.sspsdk.action.ClickActionHandler;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.thread.ThreadSchedulers;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 启动区 具体广告的控制器
 */
final class SplashAdController implements IQySplash, ClickCallback {
    SplashAdController(Context context, @Nullable QyAdSlot adSlot) {
        this.context = context;
        this.slot = adSlot;
    }

    private Context context;

    // 倒计时的时间 默认5s
    private int countdownMillis = 5 * 1000;
    // 当前该 ad 是否在当前展示范围之内
    AtomicBoolean visible = new AtomicBoolean(false);
    // 在已可见的状态下的，是否处于点击状态: -1=点击跳转后，0=初始化状态, 1=等待点击跳过
    AtomicInteger focusState = new AtomicInteger(0);

    // listener for end user (App)
    IAdInteractionListener interactionListener;
    //  默认是跳过状态
    private boolean skippable = true;

    // The creative for display.
    AdInfo adItem = null;

    // UI of splash.
    SplashScreenView splashView = null;

    QyAdSlot slot = null;
    /**
     * Marker type. onClickStatus casts the stored callback to ManagerCallback to reach the loader.
     */
    interface LoadCallback {

    }

    private LoadCallback callback;

    /**
     * Each message is one tick: while visible, it takes 1000 ms off and shows whole seconds. For
     * example, a 3500 ms duration shows 2, then 1, then 0, and then 0 again at -500, because
     * integer division truncates toward zero; that last tick ends the countdown. The first tick is
     * sent without delay, so the display drops one second at once. While the splash is not
     * visible, ticks still reschedule but nothing is subtracted.
     */
    final Handler timerHandler = new Handler(ThreadSchedulers.mainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
            if (visible.get() && splashView != null) {
                countdownMillis = countdownMillis - 1000;

                splashView.updateCountdownText(countdownMillis / 1000);
            }

            // Cancel countdown when it is 0.
            if (countdownMillis <= 0) {
                // Clears every pending message, so no further tick runs after onAdTimeOver.
                timerHandler.removeCallbacksAndMessages(null);
                if (interactionListener != null) {
                    interactionListener.onAdTimeOver();
                }
            } else {
                // Removing any pending tick before sending a new one keeps at most one tick
                // queued.
                timerHandler.removeMessages(1);
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Call setCallback first. An empty creative URL is reported through onClickStatus(0), and that
     * reaches the loader only when a callback is set.
     */
    void bindAd(AdInfo adInfo) {
        // Do not init splash if creative url is empty.
        if (WebViewUtils.isEmpty(adInfo.getCreativeUrl())) {
            Logger.logError("ssp_splash", "creative url is empty.", null);

            // track error_code on fail to load.
            onClickStatus(0);
            return;
        }

        adItem = adInfo;
        // The ad's duration replaces the 5000 ms default as the countdown length.
        countdownMillis = adInfo.getDuration();
        adItem.setAllowAutoPlay(slot.isAutoDownloadInLandingPage());
        splashView = new SplashScreenView(context);
        // A creative with no isSkippable entry counts as skippable.
        skippable = adInfo.getCreativeObject().optBoolean("isSkippable", true);
        splashView.bindAd(adInfo, skippable, slot);
        splashView.setListener(this);
    }

    void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * A close click is ignored while the splash is not skippable and the countdown is still
     * running. Setting focusState to -1 stops SplashViewListener from restarting or pausing the
     * timer on later focus changes, since it acts only on the states 0 and 1.
     */
    @Override
    public void onClick(ClickBean clickBean) {
        focusState.get();
        int clickActionType = 0;
        ClickArea area = clickBean.getClickType();

        if (ClickArea.CLOSE.equals(area)) {
            // 如果这个开屏不是可以跳过的，那么就是倒计时结束了
            if (skippable || countdownMillis <= 0) {
                focusState.set(-1);
                timerHandler.removeCallbacksAndMessages(null);
                if (interactionListener != null) {
                    // Posted after the removal above, so clearing the countdown messages does not
                    // also discard the skip notice, which reaches the app on the main looper.
                    timerHandler.post(new SkipNotifier(this));
                }
                AdEventDispatcher.getInstance()
                    .dispatchEvent(adItem, AdEvent.AD_EVENT_CLICK,
                        SdkUtils.buildClickParams(clickBean, splashView));
            }
        } else {
            AdEventDispatcher.getInstance()
                .dispatchEvent(adItem, AdEvent.AD_EVENT_CLICK,
                    SdkUtils.buildClickParams(clickBean, splashView));

            // Any result other than -1 stops the countdown and calls onAdClick. A result of 4 also
            // dispatches a deeplink event first.
            clickActionType = ClickActionHandler.handleButtonClick(context, adItem, clickBean);
            if (clickActionType != -1) {
                if (clickActionType == 4) {
                    AdEventDispatcher.getInstance().dispatchEvent(adItem, AdEvent.AD_EVENT_DEEPLINK, null);
                }
                focusState.set(-1);
                timerHandler.removeCallbacksAndMessages(null);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }
        }
    }

    @Override
    public void onClickStatus(int status) {
        if (1 == status) {
            ExposureInfo info = new ExposureInfo.ExposureInfoBuilder()
                .withView(splashView)
                .build();
            ExposureView view = new ExposureView(this.context, info);
            splashView.addView(view);
            view.setListener(new SplashViewListener(this));
            view.setExposureEnabled(true);
        }

        if (callback != null) {
            ManagerCallback managerCallback = (ManagerCallback) callback;
            if (status == 1 && getSplashView() != null) {
                managerCallback.manager.notifyLoaded(this);
                return;
            }
            managerCallback.manager.reportError(9);
        }
    }

    @NonNull
    @Override
    public Map<String, String> getAdExtra() {
        return adItem.getExtraParams();
    }

    @Override
    public View getSplashView() {
        return splashView;
    }

    @Override
    public void setSplashInteractionListener(@NonNull IAdInteractionListener adInteractionListener) {
        this.interactionListener = adInteractionListener;
    }
}
