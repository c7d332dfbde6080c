/*
 * Main-thread step that stores the decoded cover bitmap in the video view's player info, even when
 * it is null. It shows the bitmap on the cover image only when one exists.
 */
package com.norvabex.sspsdk.player;

import android.graphics.Bitmap;

class ThumbnailApplier implements Runnable {
    public ThumbnailApplier(BannerVideoAdView videoAdView, Bitmap bitmap) {
        this.videoAdView = videoAdView;
        this.bitmap = bitmap;
    }

    public final BannerVideoAdView videoAdView;
    public final Bitmap bitmap;

    @Override
    public void run() {
        BannerVideoAdView.getPlayerInfo(videoAdView).setCoverBitmap(bitmap);
        if (null != bitmap) {
            BannerVideoAdView.getCoverImage(videoAdView).setImageBitmap(bitmap);
        }
    }
}
