/*
 * Fades the TrueViewLayout's card view from fully transparent to opaque over 500 ms each time a
 * transition starts.
 */
package com.norvabex.sspsdk.reward;

import android.animation.ObjectAnimator;
import android.transition.Transition;

import com.norvabex.sspsdk.ad.transition.TransitionListener;

class FadeInTransitionListener extends TransitionListener {

    public final TrueViewLayout controller;

    public FadeInTransitionListener(TrueViewLayout trueViewLayout) {
        this.controller = trueViewLayout;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // The card view is read when the transition starts, not when this listener is built.
        AbstractCardView cardView = TrueViewLayout.getCardView(this.controller);
        ObjectAnimator animator = ObjectAnimator.ofFloat(cardView, "alpha", 0.0f, 1.0f);
        animator.setDuration(500L);
        animator.setTarget(cardView);
        animator.start();
    }
}
