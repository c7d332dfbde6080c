/*
 * Abstract RelativeLayout base whose subclasses supply show and hide hooks, and which can overlay
 * a centered text label near its own bottom edge once its height has been measured.
 */
package com.milavex.sdk;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 可在自身底部叠加一行调试文字的 RelativeLayout 基类。
 */
public abstract class DebugOverlayView extends RelativeLayout {

    public DebugOverlayView(Context context) {
        super(context);
    }

    public abstract void onShow();

    public abstract void onHide();

    /**
     * Each call builds and adds a new TextView and removes none, so repeated calls place labels at
     * the same spot, one over another.
     */
    public void showMessage(final String text) {
        final TextView titleTextView = new TextView(getContext());
        titleTextView.setText(text);
        // Colors are ARGB: the text is opaque light grey, and the background is black at alpha
        // 0x55 (85/255, about a third opaque).
        titleTextView.setTextColor(0xFFDDDDDD);
        titleTextView.setBackgroundColor(0x55000000);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // 等待布局测量完成后，把文字放在距底部 20dp 的位置
        post(new Runnable() {
            @Override
            public void run() {
                Logger2.logDebug("-----getMeasuredHeight: " + getMeasuredHeight());
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The top margin is the measured height minus 20dp in pixels; for example, a
                // 400px-tall view where 20dp rounds to 60px puts the label's top at 360px.
                params.setMargins(0, getMeasuredHeight() - DisplayUtils.dpToPxRounded(20), 0, 0);
                addView(titleTextView, params);
                // The label spans the full width, so centering its gravity centers the text
                // horizontally.
                titleTextView.setGravity(Gravity.CENTER);
            }
        });
    }
}
