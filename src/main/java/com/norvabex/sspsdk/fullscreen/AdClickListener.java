/*
 * Turns interaction and playback milestones of one full screen ad into AdEventDispatcher events
 * and, when a listener is set, into AdInteractionListener callbacks. bindView registers this
 * object on the main creative and on the optional ad button. recordTouch stores touch coordinates
 * that onClick later packs into a ClickBean together with the button's display state. After
 * reporting a click, onClick runs ClickActionHandler and sends a deeplink event when it returns 4.
 */
package com.norvabex.sspsdk.fullscreen;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.action.ClickActionHandler;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.SdkUtils;

/**
 * Click listener for full screen ad.
 */
class AdClickListener implements View.OnClickListener {
    public final AdInfo ad;
    // Coordinate marking.
    public float downX = -999f;
    public float downY = -999f;
    public float upX = -999f;
    public float upY = -999f;
    public float rawDownX = -999f;
    public float rawDownY = -999f;
    /**
     * Null when the container has no ad button; onClick then sends the bean without a display
     * state or click tag.
     */
    public DownloadButtonView downloadButton;
    public ViewGroup container;
    public IQyFullScreenAd.AdInteractionListener adListener;

    public AdClickListener(AdInfo ad) {
        this.ad = ad;
    }

    public void reportImpression() {
        AdEventDispatcher.getInstance().dispatchEvent(ad, AdEvent.AD_EVENT_IMPRESSION, null);
        if (null != adListener) {
            adListener.onAdShow();
        }
    }

    public void reportClose() {
        // The stop event is sent only for video creatives, while the listener hears about the
        // close for every creative.
        if (ad.isVideoCreative()) {
            AdEventDispatcher.getInstance().dispatchEvent(ad, AdEvent.AD_EVENT_STOP, null);
        }
        if (null != adListener) {
            adListener.onAdClose();
        }
    }

    public void reportProgress(long time) {
        AdEventDispatcher.getInstance().trackPlayProgress(ad, (int) time);
    }

    public void recordTouch(MotionEvent event) {
        // Only down and up are kept: down stores view-relative and screen coordinates, up stores
        // only view-relative ones; moves and cancels are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();
                break;
            }
            default:
                break;
        }
    }

    public void bindView(ViewGroup container) {
        this.container = container;
        downloadButton = container.findViewById(R.id.qy_full_screen_ad_button);
        // The ad button is optional, but the main creative must exist in the container because its
        // listener is set without a null check.
        container.findViewById(R.id.qy_full_screen_main_creative).setOnClickListener(this);
        if (null != downloadButton) {
            downloadButton.setOnClickListener(this);
        }
    }

    /**
     * Sends the click event and notifies the listener but, unlike onClick, does not run
     * ClickActionHandler.
     */
    public void reportClick(ClickBean clickBean) {
        AdEventDispatcher.getInstance()
                .dispatchEvent(ad, AdEvent.AD_EVENT_CLICK, SdkUtils.buildClickParams(clickBean, container));
        if (null != adListener) {
            adListener.onAdClick();
        }
    }

    public void setAdListener(IQyFullScreenAd.AdInteractionListener listener) {
        this.adListener = listener;
    }

    public void reportError(String message) {
        if (null != adListener) {
            adListener.onError(14, message);
        }
    }

    public void reportStartError() {
    }

    public void reportStart() {
        AdEventDispatcher.getInstance().dispatchEvent(ad, AdEvent.AD_EVENT_START, null);
    }

    public void reportComplete() {
        AdEventDispatcher.getInstance().dispatchEvent(ad, AdEvent.AD_EVENT_COMPLETE, null);
        if (null != adListener) {
            adListener.onVideoComplete();
        }
    }

    /**
     * Handles clicks on the main creative and on the ad button.
     */
    @Override
    public void onClick(View view) {
        ClickArea clickArea;
        // On the ad button the click type depends on hasAppInfo, giving DIRECT_ACTION_BTN or
        // BUTTON; any other view this listener is set on, such as the main creative, counts as
        // GRAPHIC.
        if (view.getId() == R.id.qy_full_screen_ad_button) {
            if (ad.hasAppInfo()) {
                clickArea = ClickArea.DIRECT_ACTION_BTN;
            } else {
                clickArea = ClickArea.BUTTON;
            }
        } else {

            clickArea = ClickArea.GRAPHIC;
        }

        ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                .withTouchPoints(downX, downY, upX, upY)
                .withClickPosition(rawDownX, rawDownY)
                .withView(view)
                .withClickValue(SdkUtils.getViewCoordinate(view))
                .withClickType(clickArea)
                .build();

        // Display state and click tag come from the download button even when the click was on the
        // main creative.
        if (null != downloadButton) {
            clickBean.setDisplayState(downloadButton.getDisplayState());
            clickBean.setClickTag(downloadButton.getClickTag());
        }

        // The click is reported and the listener notified before the click action runs, so both
        // happen whatever the action's result.
        AdEventDispatcher.getInstance()
                .dispatchEvent(ad, AdEvent.AD_EVENT_CLICK, SdkUtils.buildClickParams(clickBean, container));
        if (null != adListener) {
            adListener.onAdClick();
        }
        // Click response; 4 means a deeplink was opened.
        final int result =
                ClickActionHandler.handleButtonClick(AppForeground.getContext(), this.ad, clickBean);
        if (result == 4) {
            AdEventDispatcher.getInstance().dispatchEvent(ad, AdEvent.AD_EVENT_DEEPLINK, null);
        }
    }
}
