/*
 * Sizes a TextureView from the video's dimensions. setVideoSize stores the size and requests a
 * layout, and onMeasure then either fills the screen or scales the height to the display width.
 * This sizing applies only once the video width, video height and display width are all positive.
 * Otherwise the normal TextureView measurement is used.
 */
package com.milavex.sdk;

import android.content.Context;
import android.view.TextureView;

import com.milavex.sdk.base.models.MilavexAdUnit;

public class AspectRatioTextureView extends TextureView {

    public MilavexAdUnit adUnit;
    public int displayWidth = 0;

    public int videoWidth = 0;
    public int videoHeight = 0;

    public void setDisplayWidth(int displayWidth) {
        // Zero or negative widths are ignored, so the last positive width stays in effect.
        if (displayWidth > 0) {
            this.displayWidth = displayWidth;
        }
    }

    public void setAdUnit(MilavexAdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public final boolean isFullScreenVideo(int width, int height) {

        if (adUnit == null || !adUnit.rewardType()) {
            return false;
        } else {
            // Integer division: height/width equals 1 only when the video is taller than wide but
            // less than twice as tall. For example, 720x1280 gives 1 (full screen), while 540x1280
            // gives 2 (not full screen).
            if (height > width && width > 0 && (height / width) == 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void setVideoSize(int width, int height) {
        // Skips the layout pass when the size is unchanged.
        if (videoWidth == width && videoHeight == height) {
            return;
        }

        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public AspectRatioTextureView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0 && displayWidth > 0) {

            int desiredWidth;
            int desiredHeight;

            if (isFullScreenVideo(videoWidth, videoHeight)) {
                desiredWidth = DisplayUtils.getScreenWidth();
                desiredHeight = DisplayUtils.getScreenHeight();

            } else {
                desiredWidth = displayWidth;
                // Keeps the video's aspect ratio. For example, display width 1080 with a 1280x720
                // video gives 1080*720/1280 = 607, since integer division truncates.
                desiredHeight = desiredWidth * videoHeight / videoWidth;
            }

            setMeasuredDimension(desiredWidth, desiredHeight);
            return;

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    @Override
    public void setRotation(float rotation) {
        // Requests a new layout only when the rotation actually changes.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }
}
