/*
 * Draws an animated swipe hint. A dashed white guide line is progressively recoloured while a hand
 * bitmap moves along it. A rotation of 0 gives a horizontal rightward hint with an arrowhead; any
 * other value gives a vertical upward hint. A repeating ValueAnimator writes slideDistance and
 * requests a redraw, and onDraw reads it. start() only sets a flag: the animator's range is sized
 * and it starts at the next layout pass, once per start/stop cycle.
 */
package com.norvabex.sspsdk.component.interaction;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Slide hand hint view.
 * <br>This view show a hand drawable and an arrow that mean to let users know they can slide.
 */
public class SlideHandHintView extends View implements Controllable {

    public static final double ANGLE_RADIANS = Math.toRadians(30);

    public PorterDuffXfermode xfermode;

    public Matrix matrix;

    public Paint paint;
    public DashPathEffect dashEffect;
    public Bitmap handBitmap;

    /**
     * Guards against onLayout starting the animator again on later layouts. stop() clears it so a
     * later start can re-arm.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public float rotation = 0.0f;
    public boolean running = false;

    public ValueAnimator animator;

    public int slideDistance = 0;

    @SuppressWarnings("unused")
    public SlideHandHintView(@NonNull final Context context, @Nullable final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();

    }

    private void readAttributes(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        final TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.qy_slide_view);
        try {
            // Default 0 selects the horizontal mode.
            rotation = a.getFloat(R.styleable.qy_slide_view_qy_rotation, 0.0f);
        } finally {
            a.recycle();
        }
    }

    private void init() {

        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(20);
        paint.setAntiAlias(true);

        matrix = new Matrix();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        // Dashes of 32 px with 15 px gaps.
        dashEffect = new DashPathEffect(new float[]{32, 15}, 0);
        handBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qy_click_hand);


        // The 0–100 range is replaced in onLayout once the view's size is known.
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1500L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull final ValueAnimator animation) {
                // postInvalidate requests a redraw without needing to be on the UI thread.
                slideDistance  = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });
    }

    @Override
    public void start() {
        // The animation only begins when onLayout next runs with this flag set.
        running = true;
    }

    @Override
    public void stop() {
        running = false;
        animator.cancel();
        started.set(false);
    }

    @Override
    public void onDraw(@NonNull final Canvas canvas) {
        super.onDraw(canvas);
        final int imageWidth = handBitmap.getWidth();
        final int imageHeight = handBitmap.getHeight();
        // The 10 px inset leaves room at the right edge. The scale fits the bitmap in both
        // dimensions: a 100×100 hand in a 300×100 view gives min(2.9, 1) = 1.
        final int width = getWidth() - 10;
        final float scale =
                Math.min(width * 1f / imageWidth, getHeight() * 1f / imageHeight);
        matrix.reset();
        matrix.postScale(scale, scale);

        int saved = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        // Only exactly 0 gives the horizontal layout.
        if (rotation == 0.0f) {
            final int centerY = getHeight() / 5;
            paint.setColor(Color.WHITE);
            // Arrowhead strokes run from (width−43.3, centerY∓25) to the tip, and the ±4.5 ends
            // cross near it.
            canvas.drawLine(width - (float) (50 * Math.cos(ANGLE_RADIANS)),
                           centerY - (float) (50 * Math.sin(ANGLE_RADIANS)),
                           width,
                           centerY + 4.5F, paint);
            canvas.drawLine(width - (float) (50 * Math.cos(ANGLE_RADIANS)),
                           centerY + (float) (50 * Math.sin(ANGLE_RADIANS)),
                           width,
                           centerY - 4.5F, paint);
            paint.setPathEffect(dashEffect);
            canvas.drawLine(0, centerY, width, centerY, paint);
            paint.setPathEffect(null);

            paint.setColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_dw_btn_color));
            // With SRC_ATOP the rectangle only recolours the white line and arrow pixels left of
            // slideDistance, so the hint fills in behind the hand.
            paint.setXfermode(xfermode);
            canvas.drawRect(0, 0, slideDistance, centerY + 50, paint);
            paint.setXfermode(null);

            // The hand moves right with the fill and is centred vertically.
            matrix.postTranslate(slideDistance, getHeight() / 2f - imageHeight * scale / 2f);
            canvas.drawBitmap(handBitmap, matrix, null);
        } else {
            final int verticalLineX = width / 10;
            final int offset = width / 5;
            paint.setColor(Color.WHITE);
            paint.setPathEffect(dashEffect);
            canvas.drawLine(verticalLineX, getHeight(), verticalLineX, 0, paint);
            paint.setPathEffect(null);

            paint.setColor(ContextCompat.getColor(getContext(), R.color.qy_trueview_dw_btn_color));
            // The solid line grows upward from the bottom, trailing the hand by offset. At the
            // animator's end value, height+offset, it reaches y=0.
            canvas.drawLine(verticalLineX, getHeight(), verticalLineX,
                    getHeight() - slideDistance  + offset, paint);
            // Centred horizontally, with its top rising as slideDistance grows.
            matrix.postTranslate(width / 2f - imageWidth * scale / 2f,
                                 getHeight() - slideDistance);
            canvas.drawBitmap(handBitmap, matrix, null);
        }

        canvas.restoreToCount(saved);
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right,
                            final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // compareAndSet makes the range setup and start happen once per cycle, and only after size
        // is known.
        if (running && started.compareAndSet(false, true)) {
            if (rotation == 0.0f) {
                // Equals onDraw's width, so the fill reaches the arrow tip at the end.
                animator.setIntValues(0, getWidth() - 10);
            } else {
                animator.setIntValues(0, getHeight() + (getWidth() / 5));
            }
            animator.start();
        }
    }

    @Override
    public void setRotation(final float rotation) {
        // Stores the value only to choose the drawing mode. super isn't called, so the view itself
        // is not rotated.
        this.rotation = rotation;
    }
}
