/*
 * Requests a banner ad and turns the response into an IQyBanner delivered to the host listener.
 * The first ad of the returned zone decides the path. A download-type ad is loaded again through a
 * third-party QiClient and wrapped in NativeBannerAd, while any other ad becomes a BannerAd
 * directly. Failures end in listener.onError with a code per path: 5 for an empty zone, 12 for
 * third-party load failures, 4 when no banner view was made and 2 for exceptions.
 */
package com.norvabex.sspsdk.banner;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.info.AdZone;
import com.norvabex.sspsdk.ad.request.AdCallback;
import com.norvabex.sspsdk.ad.request.AdProvider;
import com.norvabex.sspsdk.adn.config.AdnConfigManager;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.event.dispatch.PingbackReporter;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.SdkUtils;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.QiSlot;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BannerAdLoader {

    public static void loadBannerAd(
            final Context context, final QyAdSlot slot, final IQYNative.BannerAdListener listener) {

        // Nothing is requested until sendRequest below; the callback then receives either an error
        // code and message or the ad zone.
        final AdProvider provider = AdProvider.builder().setAdType(AdType.BANNER)
                .setNeedAdnToken(true)
                .setAdSlot(slot)
                .setCallback(new AdCallback() {
                    @Override
                    public void onError(int errorCode, @NonNull String msg) {
                        // Exceptions thrown by the host's onError are logged here so they do not
                        // propagate back into the provider.
                        try {
                            listener.onError(errorCode, msg);
                        } catch (Throwable ex) {
                            Logger.logError("ssp_Banner", "onError: ", ex);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull AdZone adZone) {
                        try {
                            final List<AdInfo> ads = adZone.getAds();
                            // A null or empty ad list is reported as error 5; when there are
                            // several ads only the first is used.
                            if (ads == null || ads.size() <= 0) {
                                listener.onError(5, "has empty ad.");
                                return;
                            }

                            final AdInfo adItem = ads.get(0);
                            if (adItem.isDownloadType()) {
                                // Start time for the elapsed milliseconds sent with every
                                // third-party server event report below.
                                final long start = System.currentTimeMillis();
                                final QiClient client = QiClientFactory.getQiClient(adItem.getOrderItemType(), context);
                                // Asks for one ad, using the ad's code ID, the ad type that
                                // AdnConfigManager returns for this slot and code ID (with 2 as
                                // its third argument), and the ad's adm as token.
                                final QiSlot qiSlot = new QiSlot.Builder()
                                        .codeId(adItem.getAdnCodeId())
                                        .count(1)
                                        .adType(AdnConfigManager.getInstance().getAdnAdType(slot.getCodeId(), adItem.getAdnCodeId(), 2))
                                        .token(adItem.getAdm())
                                        .build();
                                client.loadAd(qiSlot, new QiClient.NativeAdListener() {
                                    @Override
                                    public void onNativeAdLoad(List<QiNativeAd> ads) {
                                        adItem.getSlotIndex();
                                        // An empty third-party result becomes error 12, with -999
                                        // as the code inside the built message.
                                        if (ads == null || ads.size() <= 0) {
                                            listener.onError(12, SdkUtils.buildErrorMessage(adItem.getOrderItemType(),
                                                    -999, "adn callback list is empty."));
                                            return;
                                        }

                                        final NativeBannerAd bannerAd;
                                        // This callback runs outside the outer try, so it catches
                                        // constructor failures itself and reports them as error 2
                                        // with the exception message.
                                        try {
                                            bannerAd = new NativeBannerAd(context, adItem, ads.get(0), slot);
                                        } catch (Exception ex) {
                                            Logger.logError("ssp_Banner", "onNativeAdLoad: ", ex);
                                            listener.onError(2, ex.getMessage());
                                            PingbackReporter.getInstance().reportAdnServerEvent(adItem, System.currentTimeMillis() - start, "", 0, true);
                                            return;
                                        }
                                        if (bannerAd.bannerView != null) {
                                            listener.onBannerAdLoad(bannerAd);
                                        } else {
                                            listener.onError(4, "create ad view error.");
                                        }
                                        PingbackReporter.getInstance().reportAdnServerEvent(adItem, System.currentTimeMillis() - start, "", 0, true);
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        final String errorMsg = SdkUtils.buildErrorMessage(adItem.getOrderItemType(), code, message);
                                        Logger.logError("ssp_Banner", "loadTemplateAd(): error, adId:" + adItem.getSlotIndex() + ";" + errorMsg, null);
                                        listener.onError(12, errorMsg);
                                        PingbackReporter.getInstance().reportAdnServerEvent(adItem, System.currentTimeMillis() - start, message, code, false);
                                    }
                                });
                                return;
                            }

                            // Non-download ads are built synchronously; an early return in the
                            // constructor leaves bannerView null, which is reported as error 4.
                            final BannerAd bannerAd = new BannerAd(context, adItem, slot);
                            if (bannerAd.bannerView != null) {
                                // Exceptions thrown inside the host's onBannerAdLoad are only
                                // logged, so the outer catch does not turn them into a second
                                // callback.
                                try {
                                    listener.onBannerAdLoad(bannerAd);
                                } catch (Throwable ex) {
                                    Logger.logError("ssp_Banner", "onBannerAdLoad: ", ex);
                                }
                            } else {
                                listener.onError(4, "create ad view error.");
                            }
                        } catch (Exception ex) {
                            // Other exceptions on the synchronous path, such as from the BannerAd
                            // constructor, become error 2.
                            Logger.logError("ssp_Banner", "getBannerAd onSuccess: ", ex);
                            listener.onError(2, ex.getMessage());
                        }
                    }
                }
        ).build();

        provider.sendRequest();
    }
}
