// Stand-in for the video UI kit (com.calverex.smart.video.weiget.draweeview): a double tap zooms the view to its
// maximum, the next one back to 1; a single tap clicks the view
package com.calverex.smart.video.weiget.draweeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ZoomableDraweeView view;

    public DoubleTapGestureListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        AnimatedZoomableControllerSupport controller = view.getZoomableController();
        if (controller == null) return false;
        controller.zoomToScale(controller.getScaleFactor() > 1f ? 1f : controller.getMaxScaleFactor());
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return view.performClick();
    }
}
