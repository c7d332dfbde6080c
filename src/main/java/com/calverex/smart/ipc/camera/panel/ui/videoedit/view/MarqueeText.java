package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that, once started, scrolls its text to the left in a loop until stopped.
 */
public class MarqueeText extends AppCompatTextView {
    /** Scrolling speed in pixels per second. */
    private static final int SPEED_PX_PER_SECOND = 60;

    private final Scroller mScroller;
    private boolean mPaused = true;

    public MarqueeText(Context context) {
        this(context, null);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        mScroller = new Scroller(context, new LinearInterpolator());
        setScroller(mScroller);
    }

    /** Width of the whole text in pixels. */
    public float calculateScrollingLen() {
        CharSequence text = getText();
        return text == null ? 0 : getPaint().measureText(text.toString());
    }

    public boolean isPaused() {
        return mPaused;
    }

    /** Scrolls from the start of the text until it has left the view, then starts over. */
    public void startScroll() {
        mPaused = false;
        setHorizontallyScrolling(true);
        int distance = (int) calculateScrollingLen();
        int duration = Math.max(1, distance * 1000 / SPEED_PX_PER_SECOND);
        mScroller.startScroll(0, 0, distance, 0, duration);
        invalidate();
    }

    /** Stops and puts the text back at its start. */
    public void stopScroll() {
        mPaused = true;
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!mPaused && mScroller.isFinished()) {
            startScroll();
        }
    }
}
