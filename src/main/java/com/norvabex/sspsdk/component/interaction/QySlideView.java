/*
 * Draws an arrow image over the whole view and a hand image that slides along it in a loop. The
 * slide runs horizontally, or upward when the rotation value is exactly 90. That value comes from
 * the qy_rotation attribute or from setRotation, and it picks the arrow drawable, the hand
 * constraints and the animated property. start() only marks the view visible; the slide begins in
 * the next onLayout, which also resizes the hand to half the shorter side. stop() cancels the
 * slide, so a later start() and layout run it again.
 */
package com.norvabex.sspsdk.component.interaction;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 滑动交互视图
 */
public class QySlideView extends ConstraintLayout implements Controllable {
    /**
     * Set when onLayout starts the slide and cleared by stop(), so repeated layouts start the
     * animator only once per start and stop cycle.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    private ObjectAnimator animator;
    private ImageView arrowView;
    private ImageView handView;
    /**
     * Only the exact value 90 selects vertical mode; any other value, such as 45 or 270, keeps
     * horizontal mode.
     */
    private float rotation = 0f;
    private boolean visible = false;

    public QySlideView(@NonNull Context context) {
        this(context, null, 0);
    }

    public QySlideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QySlideView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        initViews();
    }

    private void initViews() {
        arrowView = new ImageView(getContext());
        if (rotation == 90f) {
            arrowView.setImageResource(R.drawable.qy_arrow_90);
        } else {
            arrowView.setImageResource(R.drawable.qy_arrow);
        }
        arrowView.setScaleType(ImageView.ScaleType.CENTER);
        // -1 is MATCH_PARENT, so the arrow covers the whole layout.
        LayoutParams arrowParams = new LayoutParams(-1, -1);
        addView(arrowView, arrowParams);

        handView = new ImageView(getContext());
        handView.setImageResource(R.drawable.qy_click_hand);
        // -2 is WRAP_CONTENT. A constraint target of 0 equals ConstraintLayout's PARENT_ID, so
        // each side set below is pinned to this layout.
        LayoutParams handParams = new LayoutParams(-2, -2);
        handParams.dimensionRatio = "1:1";
        if (rotation == 90f) {
            handParams.bottomToBottom = 0;
            handParams.rightToRight = 0;
            handParams.leftToLeft = 0;
        } else {
            handParams.leftToLeft = 0;
            handParams.topToTop = 0;
            handParams.bottomToBottom = 0;
        }
        addView(handView, handParams);

        animator = new ObjectAnimator();
        animator.setTarget(handView);
        if (rotation == 90f) {
            animator.setPropertyName("translationY");
        } else {
            animator.setPropertyName("translationX");
        }
        // Each pass lasts 2 s, repeats without end (-1) and slows near its end. The start and end
        // values are set only in onLayout, once the view's size is known.
        animator.setDuration(2000);
        animator.setRepeatCount(-1);
        animator.setInterpolator(new DecelerateInterpolator());
    }

    private void loadAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // With null attrs the values come only from the theme, falling back to 0. Recycling in
        // finally releases the array even if reading fails.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qy_slide_view);
        try {
            rotation = typedArray.getFloat(R.styleable.qy_slide_view_qy_rotation, 0f);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void start() {
        visible = true;
    }

    @Override
    public void stop() {
        visible = false;
        animator.cancel();
        started.set(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                handView.getLayoutParams();
        // Example: a 400 x 100 layout in horizontal mode gives size 100, a 50 x 50 hand and a top
        // margin of 5. In vertical mode the hand would get a left margin of 25 + 20 = 45.
        int size = Math.min(getWidth(), getHeight());
        if (rotation == 90f) {
            handView.getLayoutParams().width = size / 2;
            handView.getLayoutParams().height = size / 2;
            params.setMargins(size / 4 + 20, 0, 0, 0);
        } else {
            handView.getLayoutParams().width = size / 2;
            handView.getLayoutParams().height = size / 2;
            params.setMargins(0, size / 20, 0, 0);
        }
        handView.setLayoutParams(params);

        if (visible && started.compareAndSet(false, true)) {
            if (rotation == 90f) {
                // handView.getHeight() is the height from the layout just done, not the size set
                // above, which applies on a later pass. If the hand is already 50 tall, the
                // horizontal end value is 400 - 50 = 350. Vertical values are negative, so the
                // hand moves up from the bottom.
                animator.setFloatValues(0, -getHeight() + handView.getHeight());
            } else {
                animator.setFloatValues(0, getWidth() - handView.getHeight());
            }
            animator.start();
        }
    }

    /**
     * Overrides View.setRotation. It swaps the arrow image, the hand constraints and the animated
     * axis instead of rotating the view.
     */
    @Override
    public void setRotation(float r) {
        this.rotation = r;
        if (r == 90f) {
            arrowView.setImageResource(R.drawable.qy_arrow_90);
        } else {
            arrowView.setImageResource(R.drawable.qy_arrow);
        }
        ConstraintLayout.LayoutParams handParams = (ConstraintLayout.LayoutParams)
                handView.getLayoutParams();
        if (rotation == 90f) {
            handParams.bottomToBottom = 0;
            handParams.rightToRight = 0;
            handParams.leftToLeft = 0;
            // Clearing the side the other mode used keeps a switch from leaving the hand
            // constrained to both sides.
            handParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        } else {
            handParams.leftToLeft = 0;
            handParams.topToTop = 0;
            handParams.bottomToBottom = 0;
            handParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        }
        handView.setLayoutParams(handParams);
        animator.setPropertyName(rotation == 90f ? "translationY" : "translationX");
    }
}
