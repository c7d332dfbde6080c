// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): in memory, no network; a load is answered with ads built from the position id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A native ad of the stand-in: texts from its position; bound to a view it is exposed, and a tap on a clickable view is a click. */
public class StandInNativeData implements NativeUnifiedADData {
    private final String posId;
    private final int index;
    private NativeADEventListener listener;
    private int ecpm = 100;

    StandInNativeData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    @Override public String getTitle() { return "GDT ad " + index + " for " + posId; }

    @Override public String getDesc() { return "Description of " + posId; }

    @Override public String getIconUrl() { return "https://cdn.example/gdt/" + posId + "/icon.png"; }

    @Override public String getImgUrl() { return "https://cdn.example/gdt/" + posId + "/img.png"; }

    @Override public List<String> getImgList() { return Collections.singletonList(getImgUrl()); }

    @Override public String getCTAText() { return "Open"; }

    @Override public String getButtonText() { return "Open"; }

    @Override public String getECPMLevel() { return "A"; }

    @Override public int getECPM() { return ecpm; }

    @Override public Map<String, Object> getExtraInfo() { return new HashMap<>(); }

    @Override public boolean isValid() { return true; }

    @Override public void pauseAppDownload() { }

    @Override public void resumeAppDownload() { }

    @Override public boolean isAppAd() { return false; }

    @Override public boolean isWeChatCanvasAd() { return false; }

    @Override public int getAppStatus() { return 0; }

    @Override public double getAppPrice() { return 0; }

    @Override public int getAppScore() { return 5; }

    @Override public long getDownloadCount() { return 0; }

    @Override public int getProgress() { return 0; }

    @Override public NativeUnifiedADAppMiitInfo getAppMiitInfo() { return null; }

    @Override public void setNativeAdEventListener(NativeADEventListener l) { listener = l; }

    @Override
    public void bindAdToCustomVideo(ViewGroup container, Context context, List<View> clickableViews, List<View> customClickableViews) {
        bindAdToView(context, null, null, clickableViews);
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews, List<View> customClickableViews) {
        bindAdToView(context, container, params, clickableViews);
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        if (clickableViews != null) {
            for (View v : clickableViews) v.setOnClickListener(x -> { if (listener != null) listener.onADClicked(); });
        }
        if (listener != null) listener.onADExposed();
    }

    @Override public void negativeFeedback() { }

    @Override public void resume() { }

    @Override public void destroy() { listener = null; }

    @Override public void bindCTAViews(List<View> views) { }

    @Override public void bindImageViews(List<ImageView> imageViews, int errorImageRes) { }

    @Override public void bindImageViews(List<ImageView> imageViews, byte[] rotateImageArray) { }

    @Override public int getPictureWidth() { return 1280; }

    @Override public int getPictureHeight() { return 720; }

    @Override public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener l) { }

    @Override public int getAdPatternType() { return 1; }

    @Override public int getVideoDuration() { return 0; }

    @Override public void startVideo() { }

    @Override public void pauseVideo() { }

    @Override public void resumeVideo() { }

    @Override public void stopVideo() { }

    @Override public void setVideoMute(boolean mute) { }

    @Override public int getVideoCurrentPosition() { return 0; }

    @Override public CustomizeVideo getCustomizeVideo() { return null; }

    @Override public boolean equalsAdData(NativeUnifiedADData other) { return other == this; }

    @Override public void sendWinNotification(int price) { ecpm = price; }

    @Override public void sendWinNotification(Map<String, Object> map) { }

    @Override public void sendLossNotification(int price, int reason, String adnId) { }

    @Override public void setBidECPM(int price) { ecpm = price; }

    @Override public void sendLossNotification(Map<String, Object> map) { }

    @Override public String getApkInfoUrl() { return ""; }

    @Override public void setDownloadConfirmListener(DownloadConfirmListener l) { }

    @Override public void setNegativeFeedbackListener(NegativeFeedbackListener l) { }
}
