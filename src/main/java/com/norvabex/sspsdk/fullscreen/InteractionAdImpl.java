/*
 * Wraps a third-party QiAd as a full-screen ad handle. The constructor registers one interaction
 * listener on the ad, which sends click and impression events to AdEventDispatcher and forwards
 * click, show, close, video completion and error callbacks to the host listener. showAd and
 * destroy delegate to the QiAd.
 */
package com.norvabex.sspsdk.fullscreen;

import android.app.Activity;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.unionsdk.QiAd;

import java.util.HashMap;
import java.util.Map;

class InteractionAdImpl implements IQyFullScreenAd {

    public final AdInfo adData;
    public QiAd ad;
    /**
     * May stay null. Every callback checks it, so events that arrive before a listener is set
     * still reach the dispatcher where applicable, but are not forwarded.
     */
    public AdInteractionListener interactionListener;

    /**
     * 构造
     * @param adData 广告数据
     * @param ad 联盟广告
     */
    public InteractionAdImpl(AdInfo adData, QiAd ad) {
        this.adData = adData;
        this.ad = ad;
        ad.setInteractionListener(new QiAd.InteractionListener() {
            @Override
            public void onAdClick() {
                // A click is recorded as a graphic-area click before the host listener hears of
                // it.
                HashMap<ReportKey, Object> extra = new HashMap<>(1);
                extra.put(ReportKey.KEY_CLICK_AREA, ClickArea.GRAPHIC);
                AdEventDispatcher.getInstance().dispatchEvent(adData, AdEvent.AD_EVENT_CLICK, extra);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
            }

            @Override
            public void onAdShow() {
                // The impression is sent to the dispatcher with no extra data.
                AdEventDispatcher.getInstance().dispatchEvent(adData, AdEvent.AD_EVENT_IMPRESSION, null);
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            // Video start, video events and size changes are received but not forwarded.
            @Override
            public void onVideoStart() {}

            @Override
            public void onVideoEvent(boolean autoPlay, int playTime, String eventData, int errorCode, String errorMessage) {
            }

            @Override
            public void onVideoComplete() {
                if (interactionListener != null) {
                    interactionListener.onVideoComplete();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (interactionListener != null) {
                    interactionListener.onError(errCode, errMsg);
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
            }
        });
    }

    @Override
    public void destroy(){
        if (ad != null) {
            ad.destroy();
            // Set to null so that a second destroy does nothing.
            ad = null;
        }
    }

    @Override
    public Map<String, String> getAdExtra() {
        return adData.getExtraParams();
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        ad.show(activity);
    }
}
