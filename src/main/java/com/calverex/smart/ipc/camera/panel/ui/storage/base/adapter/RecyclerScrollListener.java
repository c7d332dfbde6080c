/*
 * Turns RecyclerView scroll states into a simple callback, but only for scrolls that follow a
 * finger drag. onTouch marks a drag on ACTION_MOVE, so the same object has to be attached both as
 * the view's touch listener and as its scroll listener.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener implements View.OnTouchListener {

    private boolean touched = false;
    private ScrollStateListener listener;

    public interface ScrollStateListener {
        void onScrollState(int state);
    }

    public RecyclerScrollListener(ScrollStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Non-idle states report 0, and idle reports 1 and then clears the mark, so scrolls
        // started from code alone report nothing.
        if (touched) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (listener != null) {
                    listener.onScrollState(1);
                }
                touched = false;
            } else {
                if (listener != null) {
                    listener.onScrollState(0);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            touched = true;
        }
        // Returning false leaves the touch event to the RecyclerView itself.
        return false;
    }


}
