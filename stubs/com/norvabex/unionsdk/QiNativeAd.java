// Stand-in for the union ad SDK (com.norvabex.unionsdk): answers each load with ads built from the
// slot it was given (code id, token, count), in memory, and calls the listeners back.
package com.norvabex.unionsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class QiNativeAd {
    public final QiSlot slot;
    public final int index;
    private AdEventListener listener;
    private int downloadProgress;
    private final CustomizeVideo customizeVideo = new CustomizeVideo();

    public QiNativeAd(QiSlot slot, int index) {
        this.slot = slot;
        this.index = index;
    }

    /** Events of a native union ad (banner and full-screen forms). */
    public interface AdEventListener {
        default void onAdShow(QiNativeAd ad) {
        }

        default void onImpression(QiNativeAd ad) {
        }

        default void onAdClick(View view, QiNativeAd ad) {
        }

        default void onGraphicClick(View view, QiNativeAd ad) {
        }

        default void onAdCreativeClick(View view, QiNativeAd ad) {
        }

        default void onButtonClick(View view, QiNativeAd ad) {
        }

        default void onDownloadStateChanged(int state, QiNativeAd ad) {
        }

        default void onDownloadStatusChanged(int status, QiNativeAd ad) {
        }

        default void onDownloadProgress(int progress, long fileSize, long downloadSize, String mediaExtra, QiNativeAd ad) {
        }

        default void onVideoEvent(int result, long duration, long time, String extra, QiNativeAd ad) {
        }
    }

    /** Video reports of a native ad whose video the host plays itself; it counts them. */
    public static class CustomizeVideo {
        public int starts;
        public int finishes;
        public int breaks;
        public int errors;

        public void reportVideoAutoStart() {
            starts++;
        }

        public void reportVideoStart() {
            starts++;
        }

        public void reportVideoFinish() {
            finishes++;
        }

        public void reportVideoBreak(long time) {
            breaks++;
        }

        public void reportVideoError(long time, int what, int extra) {
            errors++;
        }

        public void reportVideoStartError(int what, int extra) {
            errors++;
        }
    }

    /**
     * Wires the host's views: clicks on clickViews go to the graphic callbacks, clicks on
     * creativeViews to the button callbacks; the ad counts as shown once registered.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> directViews, final AdEventListener listener) {
        this.listener = listener;
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAdClick(v, QiNativeAd.this);
                            listener.onGraphicClick(v, QiNativeAd.this);
                        }
                    });
                }
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAdCreativeClick(v, QiNativeAd.this);
                            listener.onButtonClick(v, QiNativeAd.this);
                        }
                    });
                }
            }
        }
        listener.onAdShow(this);
        listener.onImpression(this);
    }

    public CustomizeVideo getCustomizeVideo() {
        return customizeVideo;
    }

    public int getApkDownloadProgress() {
        return downloadProgress;
    }

    public void destroy() {
        listener = null;
    }
}
