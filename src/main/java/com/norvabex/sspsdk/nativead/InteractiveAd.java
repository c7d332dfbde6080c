/*
 * Splash-style native ad that renders either a muted video or an image and reports when it is
 * ready. SplashAdLoader calls renderInteractive, whose callback fires once the media can show.
 * onViewReady later sends the impression, records the order item id and may request the next ad.
 * destroy releases any video player. The button text is picked from the ad JSON, depending on
 * whether a named app is installed.
 */
package com.norvabex.sspsdk.nativead;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.request.SplashAdProvider;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.cache.ResourceCache;
import com.norvabex.sspsdk.cache.VideoView;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.AppForeground;
import com.norvabex.sspsdk.util.SdkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class InteractiveAd extends BaseNativeAd {
    /**
     * Set only when renderInteractive takes the video branch; destroy releases it when it is
     * non-null.
     */
    public VideoView videoPlayer;

    public InteractiveAd(@NonNull Context context, @NonNull QyAdSlot adSlot, @NonNull AdInfo adInfo) {
        super(context, adSlot, adInfo);
    }

    @Override
    public void onViewReady() {
        // Only bit 1 of stateFlags is required, and an impression that is already being tracked
        // suppresses a repeat.
        if ((1 & this.stateFlags) != 0 && !adModel.isTrackingImpression()) {

            // 发送impression
            Map<ReportKey, Object> params = new HashMap<>(4);
            params.put(ReportKey.KEY_VIEW_COORDINATE, adViewConfig.getViewTag());
            params.put(ReportKey.KEY_TOKEN_VIEW_COORDINATE, SdkUtils.getViewCoordinate(this.container));
            params.put(ReportKey.KEY_AD_VIEW_RECT, adViewConfig.getSizeString());
            params.put(ReportKey.KEY_IMPRESSION_INTERVAL_TIME,
                    System.currentTimeMillis() - adViewConfig.getTimestamp());
            AdEventDispatcher.getInstance().dispatchEvent(this.adModel, AdEvent.AD_EVENT_IMPRESSION, params);
            // The shown order item id is saved under the preference key csalio.
            PreferenceStore.getInstance(AppForeground.getContext())
                    .putSpaValue("csalio", String.valueOf(this.adModel.getOrderItemId()));

            if (null != this.interactionListener) {
                this.interactionListener.onAdShow(this);
            }

            // 发请求reload下次广告
            if (this.adSlot.isSupportPreRequest()) {
                SplashAdProvider.fetchPreloadAd(this.adSlot, 100);
            }
        }
    }

    public interface InteractiveListener {
        void onSuccess();

        void onFailure(String msg);
    }

    public void renderInteractive(@NonNull InteractiveListener callback) {
        String type = this.adModel.getRenderType();
        String url = this.adModel.getCreativeUrl();

        // Video prefers the cached file when a cache path exists on disk and otherwise streams
        // from the creative URL; readiness and errors arrive later through the player's listeners.
        if ("video".equals(type)) {
            // 预载
            VideoView videoPlayer = new VideoView(this.context, 1);
            // 获取缓存
            String cacheKey = ResourceCache.getInstance().getCachedPath(url, type);
            if (cacheKey == null) {
                videoPlayer.setVideoPath(url);
            } else {
                File cachePath = new File(cacheKey);
                if (cachePath.exists()) {
                    videoPlayer.setVideoPath(cacheKey);
                } else {
                    videoPlayer.setVideoPath(url);
                }
            }

            // Muted before preparing; VideoPreparedListener turns prepare into onSuccess and
            // VideoErrorListener turns errors into onFailure.
            videoPlayer.mute();
            videoPlayer.setOnPreparedListener(new VideoPreparedListener(this, callback));
            videoPlayer.setOnErrorListener(new VideoErrorListener(this, url, type, callback));
            this.videoPlayer = videoPlayer;
            this.adView = this.videoPlayer;
        } else if ("image".equals(type)) {
            String cacheKey = ResourceCache.getInstance().getCachedPath(url, type);
            ImageView imageView;
            // A cached image file is shown synchronously and success is reported at once;
            // otherwise QYNiceImageView downloads the URL and reports through ImageLoadListener.
            if (!WebViewUtils.isEmpty(cacheKey) && new File(cacheKey).exists()) {
                imageView = new ImageView(this.context);
                ((ImageView)imageView).setImageURI(Uri.fromFile(new File(cacheKey)));
                callback.onSuccess();
            } else {
                imageView = new QYNiceImageView(this.context);
                ((QYNiceImageView)imageView).setImageUrl(url);
                ((QYNiceImageView)imageView).setLoadCallback(new ImageLoadListener(this, callback));
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.adView = imageView;
        } else {
            // Any render type other than video or image fails immediately.
            Log.e("ssp_native_ad", "interactiveStyle_1: error type");
            callback.onFailure("not support render");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (this.videoPlayer != null) {
            this.videoPlayer.release(true);
        }
    }

    @Override
    public String getButtonText() {
        String dlPreButton = "点击跳转至详情页面或第三方应用";
        // Only the exact string 1 enables the installed-app check.
        boolean enableCheckInstalled = TextUtils.equals(this.adJson.optString("checkAppInstalled"),
                "1");
        String buttonKey;
        // When the check is on and the app named by apkName is installed, dlButtonTitle is used;
        // otherwise buttonTitle is used.
        if (enableCheckInstalled && WebViewUtils.isAppInstalled(this.adJson.optString("apkName"))) {
            buttonKey = "dlButtonTitle";
        } else {
            buttonKey = "buttonTitle";
        }
        // The built-in default text is returned when the chosen key gives no value.
        return this.adJson.optString(buttonKey, dlPreButton);
    }
}
