// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview): slides a view along one property, telling the callback
// when the slide starts and ends
package com.calverex.smart.camera.uiview.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class MatrixTranslateUtils {
    public interface TranslateCallback {
        void onAnimationStart();

        void onAnimationEnd();
    }

    /** Animates the property (e.g. "TranslationY") from one value to another, in dp. */
    public void translateOut(View view, TranslateCallback callback, String property, int fromDp, int toDp) {
        float density = view.getResources().getDisplayMetrics().density;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, fromDp * density, toDp * density);
        animator.setDuration(250);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) callback.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) callback.onAnimationEnd();
            }
        });
        animator.start();
    }
}
