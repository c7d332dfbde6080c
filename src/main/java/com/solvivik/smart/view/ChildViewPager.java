/*
 * A ViewPager that intercepts every touch event and reports taps through OnSingleTouchListener. On
 * down and move it asks its parent not to intercept. A tap is an ACTION_UP at exactly the
 * coordinates of the preceding ACTION_DOWN; such an up is consumed without reaching ViewPager.
 * Every other event goes through the normal paging handling.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 拦截全部触摸事件并识别单击的viewpager
 */
public class ChildViewPager extends ViewPager {
    public PointF downPoint = new PointF();
    public PointF currentPoint = new PointF();

    public ChildViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every gesture to onTouchEvent, so child pages never receive touches
        // directly.
        return true;
    }


    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void dispatchSingleTouch() {
        if (singleTouchListener != null) {
            singleTouchListener.onSingleTouch();
        }
    }

    public OnSingleTouchListener singleTouchListener;

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // currentPoint is updated on every event, so on ACTION_UP it holds the release position.
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();
        //当手指按下的时候
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The comparison uses exact float equality, so any movement between down and up, even
            // a sub-pixel one, counts as a drag and is handed to ViewPager.
            if (downPoint.x == currentPoint.x && downPoint.y == currentPoint.y) {
                dispatchSingleTouch();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener singleTouchListener) {
        this.singleTouchListener = singleTouchListener;
    }
}
