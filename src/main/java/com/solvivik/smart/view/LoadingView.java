/*
 * Draws a spinner of twelve short white spokes whose brightness rotates around the centre. start()
 * runs a Timer that calls postInvalidate every 100 ms, and each onDraw paints the spokes for the
 * current step and then advances step, so a full turn takes twelve frames; stop() cancels the
 * timer. onMeasure sizes the view from a 100 dp default plus padding. It then leaves width and
 * height holding the content area that onDraw centres on.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingView extends View {
    /**
     * Default content size in pixels, used when the parent does not fix the size; the height
     * default takes the same value.
     */
    public int defaultWidth = dpToPx(100);
    public int defaultHeight = defaultWidth;
    public int height;
    public int width;
    public Paint paint;
    public int dotSize = dpToPx(10);
    /**
     * Index of the brightest spoke; onDraw wraps it to 0 once it reaches lineCount.
     */
    public int step = 0;
    public int lineCount = 12;
    public Timer timer;
    public TimerTask timerTask;
    public boolean running = false;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true); //防止边缘的锯齿
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics())); //线宽
        paint.setColor(Color.WHITE);

    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Each call makes a new Timer and task, and the first tick fires at once. postInvalidate is
     * used because a TimerTask runs on the timer's own thread, not the UI thread.
     */
    public void start() {
        timer = new Timer();
        running = true;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    postInvalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.schedule(timerTask, 0, 100);
    }

    /**
     * Cancels the task and timer made by the latest start(), so start() must have run first.
     */
    public void stop() {
        running = false;
        timerTask.cancel();
        timer.cancel();
    }

    /**
     * 绘制需要显示的内容（图案）的方法
     *
     * @param canvas 画布 传入一个canvas对象，并定义为方法的形参。
     */

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft() + width / 2, getPaddingTop() + height / 2);

        if (step >= lineCount) {
            step = 0;
        }

        // Alpha step per spoke: 255 / 12 = 21 with integer division.
        int alpha = 255 / lineCount;

        for (int i = 0; i < lineCount; i++) {
            int paintAlpha;
            // Spokes behind step fade with distance, and spokes from step onward fade down from
            // 255. With step 3, spoke 0 gets 63, spoke 2 gets 21, spoke 3 gets 255, spoke 4 gets
            // 234 and spoke 11 gets 87.
            if (step - i > 0) {
                paintAlpha = alpha * (step - i);
            } else {
                paintAlpha = 255 - (255 / lineCount * (i - step));
            }

            paint.setColor(Color.argb(paintAlpha, 255, 255, 255));

            // Each spoke lies on the negative x-axis, between a fifth and an eleventh of the
            // content width from the centre. The canvas then turns 30 degrees for the next spoke,
            // and restore() below undoes the translate and all twelve turns.
            canvas.drawLine(-width / 5, 0, -width / 11, 0, paint);
            canvas.rotate(360 / lineCount, 0, 0);
        }
        // Because step advances here, every redraw, whether from the timer or from anything else,
        // moves the animation one step.
        step++;
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by the super call is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                //精确模式下，宽度设置为view的宽度值
                width = widthSize;
                break;
            // For example, 100 dp as 300 px, padding of 10 on each side and an AT_MOST size of 250
            // give min(320, 250) = 250, leaving 230 for width once padding is removed.
            case MeasureSpec.AT_MOST:
                //最大模式下，宽度设置为默认宽度和view宽度的较小值
                width = Math.min(defaultWidth + getPaddingLeft() + getPaddingRight(), widthSize);
                break;
            default:
                width = defaultWidth + getPaddingLeft() + getPaddingRight();
                break;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(defaultHeight + getPaddingTop() + getPaddingBottom(), heightSize);
                break;
            default:
                height = defaultHeight + getPaddingTop() + getPaddingBottom();
                break;
        }
        // The measured size includes the padding; width and height then keep the content area,
        // which, offset by the padding, places the drawing centre.
        setMeasuredDimension(width, height);
        height = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        width = Math.max(0, width - getPaddingLeft() - getPaddingRight());
    }
}
