/*
 * Draws a circular overlay with an image centred on it, and the image shakes in timed bursts while
 * the view is shown. onShow marks the view as running and starts the rotation animator. Each
 * finished burst increments repeatCount and runs endCallback, and while the view is still running
 * it starts the next burst after a 300 ms pause. onHide, which is also called on detach, stops the
 * loop. The animator is created only on the first size change, which also sizes the image from the
 * view's height and restarts any running burst.
 */
package com.milavex.sdk;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ShakeLoadingView extends DebugOverlayView {

    public CircleOverlayView overlay;

    public ImageView shakeImage;

    public ObjectAnimator rotateAnimator;

    /**
     * True between onShow and onHide; the end listener reads it to decide whether to schedule
     * another burst.
     */
    public boolean running;

    /**
     * Set only around the cancel in onSizeChanged, so that cancel's end callback neither counts a
     * burst nor schedules another start.
     */
    private boolean restarting;

    public Runnable endCallback;

    public final void initAnimator() {

        if (rotateAnimator != null) {
            return;
        }

        // Eleven keyframes swing the image 18 degrees each way two and a half times. With linear
        // interpolation over 1200 ms, each of the ten steps takes 120 ms.
        float[] angle = new float[]{
                0,
                18,
                0,
                -18,
                0,
                18,
                0,
                -18,
                0,
                18,
                0
        };

        //抖动
        rotateAnimator = ObjectAnimator.ofFloat(shakeImage, "rotation", angle);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel(). So cancelled cycles are
                // counted too, except the restart in onSizeChanged, and endCallback also runs for them.
                if (restarting) {
                    return;
                }
                repeatCount++;
                if (endCallback != null) {
                    endCallback.run();
                }
                if (running) {
                    AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
                        @Override
                        public void callback(Exception e) {
                            rotateAnimator.start();
                        }
                    }, 300L);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        rotateAnimator.setDuration(1200);
    }

    public ShakeLoadingView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        RelativeLayout.LayoutParams fpLps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fpLps.addRule(RelativeLayout.CENTER_IN_PARENT);

        overlay = new CircleOverlayView(getContext());

        addView(overlay, fpLps);

        // The 45dp size is only a first value; updateImageSize replaces it once the view has a
        // non-zero size.
        int childSize = DisplayUtils.dpToPxRounded(45f);

        shakeImage = new ImageView(getContext());
        Resources resources = getResources();
        Drawable shakeImageDrawable = resources.getDrawable(ResourceUtils.getDrawableId(getContext(), "milavex_image_shake_new"));
        shakeImage.setImageDrawable(shakeImageDrawable);
        shakeImage.setScaleType(ImageView.ScaleType.FIT_XY);

        RelativeLayout.LayoutParams shakeImageLps = new RelativeLayout.LayoutParams(childSize, childSize);
        shakeImageLps.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(shakeImage, shakeImageLps);

        updateImageSize();
    }

    public final void updateImageSize() {

        // Waits for a layout with non-zero width and height, then unregisters itself. The image
        // becomes a square half the view's height: a height of 200 gives a 100 by 100 image with
        // the rotation pivot at (100, 80) in image coordinates.
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getHeight();
                int width = getWidth();
                if (height == 0 || width  == 0) {
                    return;
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = shakeImage.getLayoutParams();
                layoutParams.width = height / 2;
                layoutParams.height = height / 2;
                shakeImage.setLayoutParams(layoutParams);
                shakeImage.setPivotX(height / 2);
                shakeImage.setPivotY(0.8f * (height / 2));
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onHide();
    }

    public void setEndCallback(Runnable endCallback) {
        this.endCallback = endCallback;
    }

    /**
     * Counts ended bursts; nothing in this class resets it.
     */
    public int repeatCount = 0;

    @Override
    public void onShow() {
        // If onShow comes before the first size change there is no animator yet, so only running
        // is set, and onSizeChanged starts the first burst.
        if (rotateAnimator != null && !running) {
            rotateAnimator.start();
        }
        running = true;
    }

    @Override
    public void onHide() {
        running = false;
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    /**
     * Called on every size change, while initAnimator returns early after the first one. A running
     * burst is cancelled and restarted from its first keyframe.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageSize();
        initAnimator();
        if (running) {
            restarting = true;
            rotateAnimator.cancel();
            restarting = false;
            rotateAnimator.start();
        }
    }
}
