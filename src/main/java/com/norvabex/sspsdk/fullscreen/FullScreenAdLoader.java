/*
 * Chooses how a full screen ad is loaded, based on the first ad of the zone, and delivers the
 * result to the listener. Download-type ads go through AdLoader and the ad network client, while
 * other ads are built directly as FullScreenAdImpl with an AdClickListener. Every success and
 * error is posted through ThreadSchedulers.mainThreadExecutor() rather than called inline.
 */
package com.norvabex.sspsdk.fullscreen;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdZone;
import com.norvabex.sspsdk.adn.config.AdnConfigManager;
import com.norvabex.sspsdk.thread.ThreadSchedulers;

/**
 * Loads full screen ads.
 */
public class FullScreenAdLoader {

    public static void loadFullScreenAd(@NonNull final QyAdSlot slot, @NonNull final AdZone adZone,
                                 Context context, @NonNull final IQYNative.FullScreenAdListener listener) {
        // The zone must hold at least one ad, since get(0) throws on an empty list; any further
        // ads are ignored.
        final AdInfo ad = adZone.getAds().get(0);
        if (ad.isDownloadType()) {
            // When calling QyClient.createAdNative to get IQYNative, the context parameter needs to be an activity.
            if (!(context instanceof Activity)) {
                throw new IllegalArgumentException("For full-screen ads, when calling QyClient.createAdNative to get " +
                    "IQYNative, the context parameter needs to use activity");
            }

            // AdLoader uses this adType to choose between the client's template load and its
            // standard load.
            final int adType = AdnConfigManager.getInstance().getAdnAdType(slot.getCodeId(), ad.getAdnCodeId(), 2);
            new AdLoader(adType, ad, slot, context, new Callback<IQyFullScreenAd>() {
                @Override
                public void onSuccess(IQyFullScreenAd result) {
                    ThreadSchedulers.mainThreadExecutor().execute(new FullScreenLoadRunnable(listener, result));
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    ThreadSchedulers.mainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(errorCode, errorMessage);
                        }
                    });
                }
            });
        } else {
            // Common full screen ad.
            final FullScreenAdImpl fullScreenAd = new FullScreenAdImpl(
                    ad, slot, context, new AdClickListener(ad));
            // The listener is told about the ad only once its view has been created.
            fullScreenAd.createView(new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    ThreadSchedulers.mainThreadExecutor().execute(new TemplateLoadRunnable(listener, fullScreenAd));
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    ThreadSchedulers.mainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(errorCode, errorMessage);
                        }
                    });

                }
            });
        }
    }
}
