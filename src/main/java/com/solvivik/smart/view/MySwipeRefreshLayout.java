/*
 * Lets the refresh layout take a gesture only after a clear downward drag, so its children keep
 * shorter or upward moves.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public int touchThreshold;//滑动距离的阈值
    public float downY = 0;//按下时y坐标
    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight times the system touch slop; the one-argument constructor leaves it at 0.
        touchThreshold = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!isEnabled()){
            return false;
        }
        switch (ev.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getY();
                // Moves that go upward, or less than the threshold below the down point, are never
                // intercepted. For example, with a slop of 8 px a drag must go 64 px down before
                // super decides.
                if(moveY-downY < touchThreshold){
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
