package com.norvabex.sspsdk.ad.transition;

import android.transition.Transition;

/**
 * Transition.TransitionListener with empty callbacks, to override in part.
 */
public abstract class TransitionListener implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
