/*
 * A FrameLayout that watches touches on their way to its children. It records where a press starts
 * and tracks raw screen movement between events. When enabled, it asks a pluggable
 * ScrollInterceptor whether to take over a drag, given its vertical direction. Moves it takes over
 * are passed to registered gesture listeners as scroll offsets. A release at the exact press point
 * is reported as a tap.
 */
package com.norvabex.sspsdk.component.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class TouchInterceptLayout extends FrameLayout implements ScrollInterceptor {

    /**
     * Because this is a HashSet, adding the same listener twice has no effect, and the order in
     * which listeners are notified is not defined.
     */
    public Set<GestureListener> gestureListeners;

    /**
     * Raw screen point of the previous event; computeDelta measures from it and then overwrites
     * it.
     */
    public float[] lastPosition = new float[2];
    public float[] downPosition = new float[2];
    public float[] upPosition = new float[2];

    public ScrollInterceptor scrollInterceptor;
    /**
     * Off by default; while false, no move is intercepted and no scroll is forwarded.
     */
    public boolean interceptEnabled = false;

    public TouchInterceptLayout(@NonNull Context context) {
        super(context);
        initListeners();
    }

    public final void initListeners() {
        gestureListeners = new HashSet<>();
    }

    public void setScrollInterceptor(ScrollInterceptor interceptor) {
        this.scrollInterceptor = interceptor;
    }

    public void addGestureListener(GestureListener gestureListener) {
        gestureListeners.add(gestureListener);
    }

    /**
     * Each call moves lastPosition forward, so it must run once per move event; a second call for
     * the same event returns zero.
     */
    public final float[] computeDelta(MotionEvent ev) {
        float dx = ev.getRawX() - lastPosition[0];
        float dy = ev.getRawY() - lastPosition[1];
        float[] delta = new float[]{dx, dy};
        lastPosition[0] = ev.getRawX();
        lastPosition[1] = ev.getRawY();
        return delta;
    }

    public void setInterceptEnabled(boolean enabled) {
        interceptEnabled = enabled;
    }

    @Override
    public boolean intercept(boolean scrollDirectionUp) {
        // Without a delegate, nothing is intercepted.
        if (scrollInterceptor == null){
            return false;
        }
        return scrollInterceptor.intercept(scrollDirectionUp);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are dropped on detach, so callers must add them again after the view is
        // reattached.
        gestureListeners.clear();
    }

    /**
     * 父类拦截touch事件,判断干预滑动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press point is stored truncated to whole pixels, both as the tap anchor and
                // as the start point for move deltas.
                downPosition[0]
                        = lastPosition[0]
                        = (int) ev.getRawX();
                downPosition[1]
                        = lastPosition[1]
                        = (int) ev.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float[] delta = computeDelta(ev);
                // A move counts only if it exceeds 1 pixel on an axis. For example, a press at
                // rawY 500.7 is stored as 500; a move to 498.2 gives dy -1.8, so the delegate is
                // asked with direction up set to true.
                if ((Math.abs(delta[0]) > 1 || Math.abs(delta[1]) > 1) && interceptEnabled) {
                    if (intercept(delta[1] < 0)) {
                        // Returning true takes the gesture away from the children, so later moves
                        // arrive in onTouchEvent.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Truncated like the press point, so the tap check compares whole pixels, and any
                // drift within the same pixel still counts as a tap.
                upPosition[0] = (int) ev.getRawX();
                upPosition[1] = (int) ev.getRawY();
                // Consider touch event as tapping only if the up and down are at the same position.
                if (upPosition[0] == downPosition[0] &&
                        upPosition[1] == downPosition[1]) {
                    for (GestureListener l : gestureListeners){
                        l.onTap();
                    }
                }
                return false;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * touch事件拦截后监听touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float[] offset = computeDelta(ev);
                // The delegate is asked again on every move, and only the moves it accepts are
                // forwarded to listeners as scroll offsets.
                if (interceptEnabled && intercept(offset[1] < 0)) {
                    for (GestureListener l: gestureListeners) {
                        l.onScrolled(offset[0], offset[1]);
                    }
                }
                break;

            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface GestureListener {

        void onTap();

        void onScrolled(float offsetX, float offsetY);

    }
}
