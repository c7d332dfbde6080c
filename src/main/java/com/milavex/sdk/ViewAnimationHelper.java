/*
 * Replaces banner views in a parent with a slide transition. The new view enters from the right
 * while the old one leaves to the left, both over 600 ms with deceleration. The old view is
 * removed and the listener called when the slide-out ends. Without an old view, the listener is
 * called when the slide-in ends.
 */
package com.milavex.sdk;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class ViewAnimationHelper {

    public static TranslateAnimation createSlideInAnimation() {
        // X moves from one own width to the right to the resting position; Y stays fixed.
        TranslateAnimation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideIn.setDuration(600);
        slideIn.setInterpolator(new DecelerateInterpolator());
        return slideIn;
    }

    public static TranslateAnimation createSlideOutAnimation() {
        // Moves the view left by its own width, off its slot; Y stays fixed.
        TranslateAnimation slideOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideOut.setDuration(600);
        slideOut.setInterpolator(new DecelerateInterpolator());
        return slideOut;
    }

    public static void addViewWithAnimation(final ViewGroup parent,
                                            final BannerAdView oldView,
                                            final BannerAdView newView,
                                            final ViewGroup.LayoutParams layoutParams,
                                            final ViewTransitionListener listener) {
        // A null parent or new view makes the whole call do nothing, and the listener is not
        // called.
        if (parent == null || newView == null) return;
        // The new view is added before the animations start, so both views are on screen during
        // the transition.
        parent.addView(newView, layoutParams);

        Animation slideInAnimation = createSlideInAnimation();
        if (oldView != null) {
            Animation slideOutAnimation = createSlideOutAnimation();
            // The listener goes on the slide-out because it ends the transition. Both animations
            // last 600 ms, so the slide-in finishes at about the same time.
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The old view is removed only after its animation ends, so it does not vanish
                    // mid-slide.
                    parent.removeView(oldView);
                    if (listener != null) {
                        listener.onTransitionEnd(newView);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            newView.startAnimation(slideInAnimation);
            oldView.startAnimation(slideOutAnimation);
        } else {
            // With no old view, the slide-in end is the only signal that the transition is
            // complete.
            slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (listener != null) {
                        listener.onTransitionEnd(newView);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            newView.startAnimation(slideInAnimation);
        }
    }

    public interface ViewTransitionListener {
        void onTransitionEnd(BannerAdView newView);
    }
}
