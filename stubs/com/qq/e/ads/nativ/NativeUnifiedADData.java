// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): in memory, no network; a load is answered with ads built from the position id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.IBiddingLoss;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.pi.NFBI;

import java.util.List;

public interface NativeUnifiedADData extends LADI, IBidding, IBiddingLoss, ApkDownloadComplianceInterface, NFBI {
    void pauseAppDownload();

    void resumeAppDownload();

    boolean isAppAd();

    boolean isWeChatCanvasAd();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    String getDesc();

    String getTitle();

    String getCTAText();

    String getButtonText();

    int getAppStatus();

    double getAppPrice();

    int getAppScore();

    long getDownloadCount();

    int getProgress();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    void setNativeAdEventListener(NativeADEventListener listener);

    void bindAdToCustomVideo(ViewGroup container, Context context, List<View> clickableViews, List<View> customClickableViews);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews, List<View> customClickableViews);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews);

    void negativeFeedback();

    void resume();

    void destroy();

    void bindCTAViews(List<View> views);

    void bindImageViews(List<ImageView> imageViews, int errorImageRes);

    void bindImageViews(List<ImageView> imageViews, byte[] rotateImageArray);

    int getPictureWidth();

    int getPictureHeight();

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    int getAdPatternType();

    int getVideoDuration();

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void setVideoMute(boolean mute);

    int getVideoCurrentPosition();

    CustomizeVideo getCustomizeVideo();

    boolean equalsAdData(NativeUnifiedADData other);
}
