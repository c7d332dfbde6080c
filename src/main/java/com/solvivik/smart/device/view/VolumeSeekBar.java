/*
 * Draws a horizontal rounded bar whose fill, a small thumb just inside the fill's end and the
 * numeric value show progress from 0 to max, and lets the user drag to change it. onMeasure stores
 * the view size, creates bgRect and computes the text baseline, and draw then paints background,
 * fill, thumb and text from those values in that order. Dragging maps the touch x to a progress
 * value, redraws, and reports it to the OnProgressChange listener on each move and again when the
 * finger lifts.
 */
package com.solvivik.smart.device.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvivik.smart.device.R;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.ViewUtil;

public class VolumeSeekBar extends View {

    public Paint progressPaint = new Paint();
    public Paint bgPaint = new Paint();
    public Paint textPaint = new Paint();
    public Paint thumbPaint = new Paint();

    public int progressColor = Color.BLUE;
    public int backgroundColor = Color.WHITE;
    public int textColor = Color.WHITE;

    public int radius = DpUtils.dpToPx(10);

    public int progress = 50;

    public int max = 100;

    public RectF progressRect = new RectF();
    public RectF thumbRect = new RectF();

    public RectF bgRect;

    public OnProgressChange progressListener;

    /**
     * Text size in pixels, converted from sp by initPaints and setTextSize; drawText also uses it
     * to pick the text colour.
     */
    public float textSize;

    public int textPadding;

    public int thumbHeight;
    public int thumbOffset;//thumb w
    public int thumbGap;//与当前中的进度的间隙

    public int viewHeight;
    public int viewWidth;

    public float textBaseline;

    /**
     * When false, onTouchEvent consumes nothing, so drags leave progress unchanged, while
     * setProgress still works.
     */
    public boolean enabled = true;

    public void setEnable(boolean enable){
        this.enabled = enable;
    }


    public VolumeSeekBar(Context context) {
        super(context);
        initPaints();
    }


    public VolumeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VolumeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    public final void drawBackground(Canvas canvas) {
        bgRect.set(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(bgRect, radius, radius, bgPaint);
    }

    public final void drawProgress(Canvas canvas) {
        // Casting progress to float before dividing avoids integer division; with progress 50, max
        // 100 and a 400 px view, the fill is 200 px wide.
        float percentage = (float) progress / max;
        float progressWidth = viewWidth * percentage;
        progressRect.set(0, 0, progressWidth, viewHeight);
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
        drawThumb(canvas, progressWidth);
        drawText(canvas, progressWidth);
    }

    public final void drawText(Canvas canvas, float progressWidth) {


        // While the fill ends before the middle of the first digit, the text sits on the
        // background, so titleColor is used; padding 45 px and text size 48 px give a threshold of
        // 69 px.
        if (progressWidth < textPadding + textSize / 2) {
            textPaint.setColor(getResources().getColor(R.color.titleColor));
        } else {
            textPaint.setColor(textColor);
        }

        String text = String.valueOf(progress);
        canvas.drawText(text, textPadding,
                textBaseline,
                textPaint);
    }

    public final void drawThumb(Canvas canvas, float progressWidth) {
        // With viewHeight 100 and thumbHeight 24 this gives (50 - 12) >> 1 = 19, so the thumb
        // spans 19 to 81 vertically.
        int top = (viewHeight >> 1) - (thumbHeight >> 1);
        top >>= 1;
        float left = progressWidth - thumbOffset;
        left -= thumbGap;
        // The thumb is thumbOffset wide and ends thumbGap before the fill's right edge, so it
        // moves with the progress.
        thumbRect.set(left, top, progressWidth - thumbGap, viewHeight - top);
        canvas.drawRoundRect(thumbRect, 5, 5, thumbPaint);
    }

    /**
     * Called from every constructor, so the paints and the dp-based sizes in pixels are ready
     * before the first measure.
     */
    public final void initPaints() {

        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(backgroundColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);


        textPaint.setColor(textColor);
        textSize = DpUtils.spToPx(16);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        textPadding = DpUtils.dpToPx(15);


        thumbHeight = DpUtils.dpToPx(12);

        thumbOffset = DpUtils.dpToPx(4);

        thumbGap = DpUtils.dpToPx(7);


        thumbPaint.setColor(getResources().getColor(R.color.white_10));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setAntiAlias(true);


    }

    public void setProgressColor(int color) {
        progressColor = color;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    /**
     * Does not call the View version: only the bar's own background paint changes, not the view's
     * background.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        bgPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setTextColor(int color) {
        // textPaint is not touched here because drawText sets its colour on every draw.
        textColor = color;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }



    public void setProgress(int progress) {
        // The value is stored as given; clamping to [0, max] happens only in touch handling.
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
    }



    public void setTextPadding(int padding) {
        textPadding = padding;
        invalidate();
    }

    public void setTextSize(float sizeSp) {
        textSize = DpUtils.spToPx(sizeSp);
        textPaint.setTextSize(textSize);
        // The text baseline depends on the font size and is recomputed in onMeasure.
        requestLayout();
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs first so the bar is painted over what the base View draws, and the
        // background goes before the fill so the fill covers it.
        super.draw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = ViewUtil.measureSize(widthMeasureSpec);
        viewHeight = ViewUtil.measureSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        bgPaint.setStrokeWidth(viewHeight);
        progressPaint.setStrokeWidth(viewHeight);

        // bgRect is created only on the first measure; drawBackground resets its bounds on every
        // draw, so later size changes still draw at full size.
        if (bgRect == null) {
            bgRect = new RectF(0, 0, viewWidth, viewHeight);
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float allFontHeight = fontMetrics.bottom - fontMetrics.top;
        // Centres the full font height vertically: with viewHeight 100, top -40 and bottom 10, the
        // font height is 50 and the baseline is 100 - 25 - 10 = 65.
        textBaseline = viewHeight - ((viewHeight - allFontHeight) / 2f) - fontMetrics.bottom;

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                event.getX();

                break;
            case MotionEvent.ACTION_MOVE:
                float touchX = event.getX();
                // With a 400 px view, max 100 and touch x 100, percentage is 0.25 and progress
                // becomes 25; a touch left of the view gives a negative value.
                float percentage = ((touchX - 0f) / viewWidth);
                // a move past either end is clamped to [0, max]
                int newProgress = (int) (max * percentage);

                if (newProgress < 0) {
                    newProgress = 0;
                }

                if (newProgress > max) {
                    newProgress = max;
                }

                progress = newProgress;

                if (progressListener != null) {
                    // Fires on every move.
                    progressListener.onProgress(progress);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:

                if (progressListener != null) {
                    // Fires with the last value, even when no move happened.
                    progressListener.onProgressFinished(progress);
                }

                break;
        }
        // Returning true for every action while enabled keeps the view receiving the MOVE and UP
        // events that follow a DOWN.
        return true;
    }

    public void setOnProgressChange(OnProgressChange progressListener) {
        this.progressListener = progressListener;
    }

    public interface OnProgressChange {
        void onProgress(int progress);

        void onProgressFinished(int progress);
    }
}
