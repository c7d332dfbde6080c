/*
 * Starts a one-off float property animation on a view, from the start value to the end value over
 * duration ms; the animator is not returned, so callers cannot cancel it.
 */
package com.norvabex.sspsdk.reward;

import android.animation.ObjectAnimator;
import android.view.View;

class ViewAnimationHelper {

    public static void animateProperty(View targetView, String property, float startValue, float endValue, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, property, startValue, endValue);
        animator.setDuration(duration);
        animator.setTarget(targetView);
        animator.start();
    }
}
