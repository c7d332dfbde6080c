/*
 * Extends the full screen click listener for ads backed by a QiNativeAd. Each playback report is
 * also forwarded to the native ad's CustomizeVideo tracker, and click detection is handed to the
 * native ad. bindView does not attach this object as an OnClickListener; instead
 * registerViewForInteraction gets the main creative and the ad button, and its AdEventListener
 * callbacks feed reportClick, reportImpression and the download button state. Touch coordinates
 * recorded by recordTouch are therefore not part of the clicks reported here.
 */
package com.norvabex.sspsdk.fullscreen;

import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.unionsdk.QiNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Click listener for full screen ads backed by a {@link QiNativeAd}.
 */
class VideoAdClickListener extends AdClickListener {
    public final QiNativeAd nativeAd;
    /**
     * Read once in the constructor and may be null; every use below checks it first.
     */
    public final QiNativeAd.CustomizeVideo customizeVideo;

    public VideoAdClickListener(AdInfo ad, QiNativeAd nativeAd) {
        super(ad);
        this.nativeAd = nativeAd;
        customizeVideo = nativeAd.getCustomizeVideo();
    }

    @Override
    public void reportClose() {
        super.reportClose();
        if (null != customizeVideo) {
            // Sent after the base close handling, so a set listener's onAdClose runs before the
            // break is reported.
            customizeVideo.reportVideoBreak(0);
        }
    }

    @Override
    public void bindView(ViewGroup container) {
        this.container = container;
        downloadButton = container.findViewById(R.id.qy_full_screen_ad_button);

        List<View> clickViews = new ArrayList<>(1);
        clickViews.add(container.findViewById(R.id.qy_full_screen_main_creative));

        List<View> buttons = new ArrayList<>(1);
        buttons.add(downloadButton);
        // Clicks on either list reach the AdEventListener below instead of onClick, so this class
        // does not run ClickActionHandler.
        nativeAd.registerViewForInteraction(container, clickViews, buttons, null,
                new QiNativeAd.AdEventListener() {

                    @Override
                    public void onAdCreativeClick(View view, QiNativeAd QiNativeAd) {
                        // Creative clicks are reported exactly like other clicks.
                        onAdClick(view, QiNativeAd);
                    }

                    @Override
                    public void onAdClick(View view, QiNativeAd qiNativeAd) {
                        // The bean carries only the click type, so no coordinates, display state
                        // or click tag are sent.
                        ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                                .withClickType(ClickArea.GRAPHIC)
                                .build();
                        reportClick(clickBean);
                    }

                    @Override
                    public void onAdShow(QiNativeAd qiNativeAd) {
                        reportImpression();
                    }

                    @Override
                    public void onDownloadStateChanged(int state, QiNativeAd qiNativeAd) {
                        int percent = qiNativeAd.getApkDownloadProgress();
                        if (null != downloadButton) {
                            int buttonState;
                            // States 1, 2, 5, 6 and 7 pass through unchanged and any other becomes
                            // 0; for example, a state of 3 sets the button to 0 and shows no
                            // progress.
                            switch (state) {
                                case 1: {
                                    buttonState = 1;
                                    break;
                                }
                                case 2: {
                                    buttonState = 2;
                                    break;
                                }
                                case 5: {
                                    buttonState = 5;
                                    break;
                                }
                                case 6: {
                                    buttonState = 6;
                                    break;
                                }
                                case 7: {
                                    buttonState = 7;
                                    break;
                                }
                                default:
                                    buttonState = 0;
                            }

                            downloadButton.setState(buttonState);
                            // State 1 shows the download progress.
                            if (buttonState == 1) {
                                downloadButton.setProgress(percent);
                            }
                        }
                    }

                    @Override
                    public void onVideoEvent(int result, long duration, long time,
                            String errorReason, QiNativeAd qiNativeAd) {
                        // ignore
                    }
                });
    }

    @Override
    public void reportError(String message) {
        super.reportError(message);
        if (null != customizeVideo) {
            customizeVideo.reportVideoError(0, -1, -1);
        }
    }

    @Override
    public void reportStartError() {
        // No super call is needed because the base method is empty; only the tracker is told.
        if (null != customizeVideo) {
            customizeVideo.reportVideoStartError(-1, -1);
        }
    }

    @Override
    public void reportStart() {
        super.reportStart();
        if (null != customizeVideo) {
            customizeVideo.reportVideoAutoStart();
        }
    }

    @Override
    public void reportComplete() {
        super.reportComplete();
        if (null != customizeVideo) {
            customizeVideo.reportVideoFinish();
        }
    }
}
