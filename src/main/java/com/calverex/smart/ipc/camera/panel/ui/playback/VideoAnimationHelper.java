package com.calverex.smart.ipc.camera.panel.ui.playback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates the video area's height between portrait and full-screen layouts.
 */
public class VideoAnimationHelper {
    private ValueAnimator animator;

    public boolean isAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    public void startVideoAnimation(View target, ViewGroup.LayoutParams layoutParams, int fromHeight, int toHeight,
                                    AnimatorListenerAdapter listener, int durationMillis) {
        if (isAnimationRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            layoutParams.height = (int) a.getAnimatedValue();
            target.setLayoutParams(layoutParams);
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
