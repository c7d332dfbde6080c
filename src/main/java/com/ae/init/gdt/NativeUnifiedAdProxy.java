/*
 * Stands in for a GDT NativeUnifiedADData so that exposure and click events of a native ad reach
 * ThirdReportUtil. Calls are forwarded to the wrapped adData; when adData is null, getters return
 * an empty string, an empty collection, 0, false or null, and actions do nothing. Optional
 * capabilities (bidding, eCPM info, download compliance, negative feedback) are reached through
 * instanceof checks, so an adData lacking one of those interfaces gets the same defaults. Only
 * setNativeAdEventListener adds behavior: it installs a NativeEventProxy carrying appId, which
 * reports each exposure or click after the caller's own listener runs.
 */
package com.ae.init.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.CustomizeVideo;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.IBiddingLoss;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.pi.NFBI;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.util.ThirdReportUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NativeUnifiedAdProxy implements NativeUnifiedADData {

    /**
     * appId is read when setNativeAdEventListener builds a NativeEventProxy, so changing this
     * public field later does not affect a listener already installed.
     */
    public String appId;
    /**
     * adData may be null and each method checks before use. Because the field is public and
     * mutable, a later assignment changes where later calls go.
     */
    public NativeUnifiedADData adData;

    /**
     * Neither argument is checked; a null adData makes the whole proxy inert.
     */
    public NativeUnifiedAdProxy(String appId, NativeUnifiedADData adData) {
        this.appId = appId;
        this.adData = adData;
    }

    @Override
    public void pauseAppDownload() {
        if(adData != null) adData.pauseAppDownload();
    }

    @Override
    public void resumeAppDownload() {
        if(adData != null) adData.resumeAppDownload();
    }

    @Override
    public boolean isAppAd() {
        // Boolean queries answer false without adData, so callers cannot tell a missing ad from a
        // non-app ad.
        if(adData != null){
            return adData.isAppAd();
        } else {
            return false;
        }
    }

    @Override
    public boolean isWeChatCanvasAd() {
        if(adData != null){
            return adData.isWeChatCanvasAd();
        } else {
            return false;
        }
    }

    @Override
    public String getIconUrl() {
        // Text getters fall back to an empty string without adData; with adData, whatever it
        // returns, including null, is passed through unchanged.
        if(adData != null) { return adData.getIconUrl(); }
        return "";
    }

    @Override
    public String getImgUrl() {
        if(adData != null){
            return adData.getImgUrl();
        }
        return "";
    }

    @Override
    public List<String> getImgList() {
        if(adData != null) return adData.getImgList();
        // Collections.emptyList is immutable, so adding to the result throws
        // UnsupportedOperationException in the no-adData case.
        return Collections.emptyList();
    }

    @Override
    public String getDesc() {
        if(adData != null) return adData.getDesc();
        return "";
    }

    @Override
    public String getTitle() {
        if(adData != null) return adData.getTitle();
        return "";
    }

    @Override
    public String getCTAText() {
        if(adData != null) return adData.getCTAText();
        return "";
    }

    @Override
    public String getButtonText() {
        if(adData != null){
            return adData.getButtonText();
        }
        return "";
    }

    @Override
    public String getECPMLevel() {
        // The eCPM and validity methods test for LADI instead of null; instanceof is false for
        // null, so both a null adData and one not implementing LADI yield the defaults.
        if(adData instanceof LADI){
            return ((LADI) adData).getECPMLevel();
        }
        return "";
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        if(adData instanceof LADI){
            return ((LADI) adData).getExtraInfo();
        }
        // Collections.emptyMap is immutable as well.
        return Collections.emptyMap();
    }

    @Override
    public int getECPM() {
        if(adData instanceof  LADI){
            return ((LADI) adData).getECPM();
        }
        // 0 is returned both when adData is null and when it lacks LADI.
        return 0;
    }

    @Override
    public boolean isValid() {
        if(adData instanceof LADI){
            return ((LADI) adData).isValid();
        }
        return false;
    }

    @Override
    public int getAppStatus() {
        // Status, price, score, download count and progress default to 0 without adData, which
        // callers cannot tell from a real zero.
        if(adData != null){
            return adData.getAppStatus();
        }
        return 0;
    }

    @Override
    public double getAppPrice() {
        if(adData != null){
            return adData.getAppPrice();
        }
        return 0;
    }

    @Override
    public int getAppScore() {
        if(adData != null) return adData.getAppScore();
        return 0;
    }

    @Override
    public long getDownloadCount() {
        if(adData != null) return adData.getDownloadCount();
        return 0;
    }

    @Override
    public int getProgress() {
        if(adData != null) return adData.getProgress();
        return 0;
    }

    @Override
    public String getApkInfoUrl() {
        // getApkInfoUrl and setDownloadConfirmListener act only when adData implements
        // ApkDownloadComplianceInterface; otherwise they return empty or do nothing.
        if(adData instanceof ApkDownloadComplianceInterface){
            return ((ApkDownloadComplianceInterface) adData).getApkInfoUrl();
        }
        return "";
    }

    @Override
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        if(adData != null){
            return adData.getAppMiitInfo();
        } else {
            // Unlike the text getters, this returns null, so callers must check the result.
            return null;
        }
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        // Each call builds a new NativeEventProxy using the current appId.
        if(adData != null){
            // The caller's listener is wrapped so exposure and click also reach ThirdReportUtil. A null
            // listener is still wrapped. With a null adData the listener is dropped and never
            // called.
            adData.setNativeAdEventListener(new NativeEventProxy(appId, listener));
        }
    }

    @Override
    public void bindAdToCustomVideo(ViewGroup container, Context context, List<View> clickableViews, List<View> customClickableViews) {
        if(adData != null){
            // Binding, lifecycle and video-control calls pass their arguments through unchanged
            // and are silently ignored without adData, so binding views to a missing ad raises no
            // error.
            adData.bindAdToCustomVideo(container, context, clickableViews, customClickableViews);
        }
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer adContainer, FrameLayout.LayoutParams subContainerLayoutParams, List<View> clickableViews, List<View> customClickableViews) {
        if(adData != null){
            adData.bindAdToView(context, adContainer, subContainerLayoutParams, clickableViews, customClickableViews);
        }
    }

    /**
     * This four-argument overload goes to adData's own four-argument method, not to the
     * five-argument one above.
     */
    @Override
    public void bindAdToView(Context context, NativeAdContainer adContainer, FrameLayout.LayoutParams layoutParams, List<View> clickableViews) {
        if(adData != null){
            adData.bindAdToView(context, adContainer, layoutParams, clickableViews);
        }
    }

    @Override
    public void negativeFeedback() {
        if(adData != null) {
            adData.negativeFeedback();
        }
    }

    @Override
    public void resume() {
        if(adData != null) {
            adData.resume();
        }
    }

    @Override
    public void destroy() {
        if(adData != null){
            adData.destroy();
        }
    }

    @Override
    public void bindCTAViews(List<View> views) {
        if(adData != null){
            adData.bindCTAViews(views);
        }
    }

    @Override
    public void bindImageViews(List<ImageView> imageViews, int errorImageRes) {
        if(adData != null){
            adData.bindImageViews(imageViews, errorImageRes);
        }
    }

    /**
     * rotateImageArray is passed through as the same array reference.
     */
    @Override
    public void bindImageViews(List<ImageView> imageViews, byte[] rotateImageArray) {
        if(adData != null){
            adData.bindImageViews(imageViews, rotateImageArray);
        }
    }

    /**
     * Width and height fall back to 0 without adData, so a ratio computed from them must guard
     * against zero.
     */
    @Override
    public int getPictureWidth() {
        if(adData != null) {
            return adData.getPictureWidth();
        }
        return 0;
    }

    @Override
    public int getPictureHeight() {
        if(adData != null) {
            return adData.getPictureHeight();
        }
        return 0;
    }

    /**
     * mediaListener goes to adData unwrapped, so video events trigger no ThirdReportUtil call.
     */
    @Override
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener mediaListener) {
        if(adData != null){
            adData.bindMediaView(mediaView, videoOption, mediaListener);
        }
    }

    @Override
    public int getAdPatternType() {
        if(adData != null){
            return adData.getAdPatternType();
        }
        return 0;
    }

    @Override
    public int getVideoDuration() {
        if(adData != null){
            return adData.getVideoDuration();
        }
        return 0;
    }

    @Override
    public void startVideo() {
        if(adData != null){
            adData.startVideo();
        }
    }

    @Override
    public void pauseVideo() {
        if(adData != null){
            adData.pauseVideo();
        }
    }

    @Override
    public void resumeVideo() {
        if(adData != null){
            adData.resumeVideo();
        }
    }

    @Override
    public void stopVideo() {
        if(adData != null){
            adData.stopVideo();
        }
    }

    @Override
    public void setVideoMute(boolean muted) {
        if(adData != null){
            adData.setVideoMute(muted);
        }
    }

    @Override
    public int getVideoCurrentPosition() {
        if(adData != null) {
            return adData.getVideoCurrentPosition();
        }
        return 0;
    }

    @Override
    public CustomizeVideo getCustomizeVideo() {
        if(adData != null){
            return adData.getCustomizeVideo();
        }
        // null, like getAppMiitInfo, when adData is absent.
        return null;
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        // Bidding calls need IBidding, and only the map form of sendLossNotification needs
        // IBiddingLoss. An adData implementing just one of the two silently drops the other's
        // calls.
        if(adData instanceof IBidding){
            ((IBidding) adData).sendLossNotification(price, reason, adnId);
        }
    }

    @Override
    public void sendWinNotification(int i) {
        if(adData instanceof IBidding){
            ((IBidding) adData).sendWinNotification(i);
        }
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        if(adData instanceof IBidding){
            ((IBidding) adData).sendWinNotification(map);
        }
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        if(adData instanceof IBiddingLoss){
            ((IBiddingLoss) adData).sendLossNotification(map);
        }
    }

    @Override
    public void setBidECPM(int i) {
        if(adData instanceof IBidding){
            ((IBidding) adData).setBidECPM(i);
        }
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
        if(adData instanceof ApkDownloadComplianceInterface){
            ((ApkDownloadComplianceInterface) adData).setDownloadConfirmListener(downloadConfirmListener);
        }
    }

    @Override
    public void setNegativeFeedbackListener(NegativeFeedbackListener negativeFeedbackListener) {
        // The negative feedback listener is passed unwrapped, and only when adData implements
        // NFBI.
        if(adData instanceof NFBI){
            ((NFBI) adData).setNegativeFeedbackListener(negativeFeedbackListener);
        }
    }

    @Override
    public boolean equalsAdData(NativeUnifiedADData data) {
        // The comparison is delegated to adData, so the result depends on the wrapped ad and not
        // on the proxy. Without adData it is false for any argument, even another empty proxy.
        if(adData != null){
            return adData.equalsAdData(data);
        }
        return false;
    }

    /**
     * Forwards each event to the wrapped listener, which may be null, and calls ThirdReportUtil with appId and
     * code 1 for exposure and click.
     */
    public static class NativeEventProxy implements NativeADEventListener {

        public String appId;
        /**
         * listener is the caller's original and may be null, in which case exposures and clicks
         * are still reported.
         */
        public NativeADEventListener listener;

        /**
         * appId is passed unchanged to ThirdReportUtil on every exposure and click; a null appId is not
         * filtered.
         */
        public NativeEventProxy(String appId, NativeADEventListener listener) {
            this.appId = appId;
            this.listener = listener;
        }

        @Override
        public void onADExposed() {
            // The listener runs first; if it throws, ThirdReportUtil.reportShow is not reached. The same order holds for
            // clicks and ThirdReportUtil.reportClick.
            if(listener != null) listener.onADExposed();
            ThirdReportUtil.reportShow(appId, 1);
        }

        @Override
        public void onADClicked() {
            if(listener != null) {
                listener.onADClicked();
            }
            ThirdReportUtil.reportClick(appId, 1);
        }

        /**
         * Errors and status changes are only forwarded, with no ThirdReportUtil call.
         */
        @Override
        public void onADError(AdError adError) {
            if(listener != null){
                listener.onADError(adError);
            }
        }

        @Override
        public void onADStatusChanged() {
            if(listener != null){
                listener.onADStatusChanged();
            }
        }
    }
}
