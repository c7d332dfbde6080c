/*
 * Handles exposure and focus events from the ExposureView that SplashAdController attaches after a
 * successful load, and uses them to drive the controller's countdown through focusState and
 * timerHandler. A focusState of 0 means the countdown is stopped, 1 means it is running, and -1
 * means a click or skip has ended it. Only the 0-to-1 and 1-to-0 transitions start or stop the
 * timer, so once the state is -1 nothing restarts the countdown.
 */
package com.norvabex.sspsdk.splash;

import com.norvabex.sspsdk.ad.visibility.ExposureInfo;
import com.norvabex.sspsdk.ad.visibility.ExposureView;
import com.norvabex.sspsdk.ad.request.SplashAdProvider;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.SdkUtils;

import java.util.HashMap;

class SplashViewListener implements ExposureView.ExposureListener {
    private final SplashAdController presenter;

    SplashViewListener(SplashAdController presenter) {
        this.presenter = presenter;
    }

    // 整个 splash 可见
    @Override
    public void onExposure(ExposureInfo info) {
        presenter.visible.set(true);
        // Starts the countdown only if focus handling has not already started it and the splash
        // has not ended.
        if (presenter.focusState.get() == 0) {
            presenter.focusState.set(1);
            // Start countdown timer.
            presenter.timerHandler.sendEmptyMessage(1);
        }

        HashMap<ReportKey, Object> extras = new HashMap<>(1);
        extras.put(ReportKey.KEY_VIEW_COORDINATE, info.getViewTag());
        extras.put(ReportKey.KEY_AD_VIEW_RECT, info.getSizeString());
        extras.put(ReportKey.KEY_TOKEN_VIEW_COORDINATE, SdkUtils.getViewCoordinate(presenter.splashView));
        // The impression interval is the number of milliseconds between the exposure info's
        // timestamp and now.
        extras.put(ReportKey.KEY_IMPRESSION_INTERVAL_TIME, System.currentTimeMillis() - info.getTimestamp());
        AdEventDispatcher.getInstance().dispatchEvent(presenter.adItem, AdEvent.AD_EVENT_IMPRESSION, extras);

        // Records the shown ad's order item id in preferences.
        PreferenceStore.getInstance(AppForeground.getContext()).putSpaValue("csalio", String.valueOf(presenter.adItem.getOrderItemId()));

        if (null != presenter.interactionListener) {
            presenter.interactionListener.onAdShow();
        }

        if (null != presenter.slot && presenter.slot.isSupportPreRequest()) {
            SplashAdProvider.fetchPreloadAd(presenter.slot, 0);
        }
    }

    @Override
    public void onDetached() {
        // Removing all ticks when the tracker detaches means onAdTimeOver cannot fire afterwards.
        presenter.timerHandler.removeCallbacksAndMessages(null);
        presenter.splashView.removeAllViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On regaining focus, the countdown resumes from the remaining countdownMillis, and the
        // immediate first tick takes a second off: with 3000 ms left, the display shows 2.
        if (hasFocus) {
            presenter.focusState.get();
            if (presenter.focusState.get() == 0) {
                presenter.focusState.set(1);
                presenter.focusState.get();
                // Start countdown timer.
                presenter.timerHandler.sendEmptyMessage(1);
            }
        } else {
            presenter.focusState.get();
            // Losing focus pauses only a running countdown; a splash in state -1 keeps that state.
            if (presenter.focusState.get() == 1) {
                presenter.focusState.set(0);
                presenter.focusState.get();
                // Cancel timer.
                presenter.timerHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void onAttached() {

    }
}
