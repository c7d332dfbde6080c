// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): the pan-tilt pad; a touch reports its direction, lifting the finger ends it
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NewUIPTZControlView extends View {
    public interface OnPTZTouchLisenter {
        void onUp();

        void onDown();

        void onLeft();

        void onRight();

        void onTouchEventUp();
    }

    private OnPTZTouchLisenter listener;

    public NewUIPTZControlView(Context context) {
        super(context);
    }

    public NewUIPTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPTZTouchLisenter(OnPTZTouchLisenter listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            if (Math.abs(dx) > Math.abs(dy)) {
                if (dx < 0) listener.onLeft(); else listener.onRight();
            } else {
                if (dy < 0) listener.onUp(); else listener.onDown();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            listener.onTouchEventUp();
        }
        return true;
    }
}
