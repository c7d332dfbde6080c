/*
 * Extracts a cover frame for the video ad. It decodes the sync frame nearest the start of the
 * view's landing URL, shrinks the frame if needed, and posts the result to the main thread through
 * ThumbnailApplier. If decoding fails, a null bitmap is posted.
 */
package com.norvabex.sspsdk.player;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.norvabex.sspsdk.thread.ThreadSchedulers;

import java.util.Hashtable;

class ThumbnailLoader implements Runnable {
    public ThumbnailLoader(BannerVideoAdView videoAdView) {
        this.videoAdView = videoAdView;
    }

    public final BannerVideoAdView videoAdView;

    @Override
    public void run() {
        String path = BannerVideoAdView.getLandingUrl(videoAdView);
        Bitmap bitmap = null;
        MediaMetadataRetriever dataRetriever = new MediaMetadataRetriever();
        try {
            // Network schemes use the overload that takes a header map; any other string is
            // treated as a local path.
            if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("widevine://")) {
                dataRetriever.setDataSource(path, new Hashtable<String, String>());
            } else {
                dataRetriever.setDataSource(path);
            }
            bitmap = dataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally, so the retriever is freed whether decoding succeeds or
                // fails.
                dataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != bitmap) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int maxDim = Math.max(w, h);
            if (maxDim > 512) {
                // The scale caps the longer side at 512 and keeps the aspect ratio: a 1920x1080
                // frame gives a factor of about 0.267, producing 512x288.
                float scaleFactor = 512.0f / maxDim;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(w * scaleFactor), Math.round(h * scaleFactor), true);
            }
        }

        ThreadSchedulers.mainThreadExecutor().execute(new ThumbnailApplier(videoAdView, bitmap));
    }
}
