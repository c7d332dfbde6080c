/*
 * Receives a result and binds it, as a ClickBean, into the BannerView that the video ad view
 * exposes as its player callback. The casts throw ClassCastException if the result or the callback
 * has another type.
 */
package com.norvabex.sspsdk.player;

import com.norvabex.sspsdk.banner.BannerView;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.ad.visibility.ValueCallback;

class PlayerDataCallback implements ValueCallback {
    public PlayerDataCallback(BannerVideoAdView videoAdView) {
        this.videoAdView = videoAdView;
    }

    public final BannerVideoAdView videoAdView;

    @Override
    public void onResult(Object result) {
        ClickBean clickBean = (ClickBean) result;
        ((BannerView) BannerVideoAdView.getPlayerCallback(videoAdView))
                        .bindView(clickBean);
    }
}
