// Stand-in for the video UI kit (com.calverex.smart.video.weiget.draweeview): a picture view that zooms with its
// zoomable controller; taps go to the tap listener
package com.calverex.smart.video.weiget.draweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {
    private AnimatedZoomableControllerSupport zoomableController;
    private GestureDetector gestureDetector;

    public ZoomableDraweeView(Context context) {
        super(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomableController(AnimatedZoomableControllerSupport zoomableController) {
        this.zoomableController = zoomableController;
    }

    public AnimatedZoomableControllerSupport getZoomableController() {
        return zoomableController;
    }

    private boolean allowTouchInterceptionWhileZoomed = true;

    /** Whether a parent may take the touch while the picture is zoomed in (false: a drag pans the picture). */
    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!allowTouchInterceptionWhileZoomed && zoomableController != null && zoomableController.getScaleFactor() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) return true;
        return super.onTouchEvent(event);
    }
}
