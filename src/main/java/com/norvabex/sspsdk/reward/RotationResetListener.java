/*
 * Puts the view's rotation back to 0° when an animation is cancelled, so an interrupted spin does
 * not leave it tilted; a normal end leaves rotation unchanged.
 */
package com.norvabex.sspsdk.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class RotationResetListener extends AnimatorListenerAdapter {
    public final View view;

    public RotationResetListener(View mainView) {
        this.view = mainView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        this.view.setRotation(0.0f);
    }
}
