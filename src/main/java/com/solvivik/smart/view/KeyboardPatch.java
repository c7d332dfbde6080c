/*
 * Pads the bottom of a given content view by the estimated soft keyboard height while a global
 * layout listener is attached to the activity's decor view. addLayoutListener switches the window
 * to resize mode and registers the listener, and removeLayoutListener switches to pan mode and
 * unregisters that same listener instance, so the two are meant to be called as a pair.
 */
package com.solvivik.smart.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.solvivik.smart.utils.DpUtils;

/**
 * 软键盘补丁
 */

public class KeyboardPatch {

    public final Activity activity;
    public final View contentView;
    public final View decorView;


    public KeyboardPatch(Activity activity, View contentView) {
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;

    }

    public void removeLayoutListener() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Runs on every layout pass of the decor view. The visible frame's bottom and the value
     * DpUtils.dpToPx(40.0F) returns are subtracted from the screen height. For example, a screen
     * of 2000, a bottom of 1200 and 120 from DpUtils give 680 px of padding.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            //屏幕高度减去可见区域高度为软键盘高度
            int keyboardHeight = screenHeight - r.bottom - DpUtils.dpToPx(40.0F);
            if (keyboardHeight > 0) {
                // Padding is set only when it differs, since setPadding triggers another layout
                // pass and so another call here.
                if (contentView.getPaddingBottom() != keyboardHeight) {
                    contentView.setPadding(0, 0, 0, keyboardHeight);
                }
            } else {
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 50);
                }
            }

        }
    };


    public void addLayoutListener() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }


}
