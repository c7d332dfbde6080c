/*
 * Applies each frame of a height animation to the sheet by writing the animated value into its
 * layout params.
 */
package com.norvabex.sspsdk.reward;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RewardCardView sheet;

    public HeightUpdateListener(RewardCardView sheet) {
        this.sheet = sheet;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = this.sheet.getLayoutParams();
        // The cast needs a float-valued animator; a value of 412.7 becomes a height of 412 px,
        // truncated.
        layoutParams.height = (int) ((Float) animation.getAnimatedValue()).floatValue();
        this.sheet.setLayoutParams(layoutParams);
    }
}
