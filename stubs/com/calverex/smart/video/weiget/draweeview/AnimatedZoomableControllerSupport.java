// Stand-in for the video UI kit (com.calverex.smart.video.weiget.draweeview): the zoom state of a ZoomableDraweeView
// (scale between 1 and the maximum)
package com.calverex.smart.video.weiget.draweeview;

public class AnimatedZoomableControllerSupport {
    private float maxScaleFactor = 2f;
    private float scale = 1f;

    public static AnimatedZoomableControllerSupport newInstance() {
        return new AnimatedZoomableControllerSupport();
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }

    public float getScaleFactor() {
        return scale;
    }

    /** Zooms to the scale, kept within 1..max. */
    public void zoomToScale(float scale) {
        this.scale = Math.max(1f, Math.min(scale, maxScaleFactor));
    }
}
