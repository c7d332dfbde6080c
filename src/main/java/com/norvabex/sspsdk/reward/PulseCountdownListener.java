/*
 * When the popup's intro animation ends, starts a 1.0→1.2→1.0 scale pulse on the main view, then
 * creates and starts the popup's countdown timer, which rewrites the subtitle each tick and
 * dismisses the dialog when it finishes. Because this runs at the intro's end, the countdown
 * begins after the intro rather than when the dialog appears, and WelfarePopup's timer field stays
 * null until then.
 */
package com.norvabex.sspsdk.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.norvabex.sspsdk.action.CountDownTimer;

class PulseCountdownListener extends AnimatorListenerAdapter {
    public final WelfarePopup popup;
    public final View view;

    public PulseCountdownListener(WelfarePopup popup, View mainView) {
        this.popup = popup;
        this.view = mainView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        View mainView = this.view;
        ObjectAnimator AnimatorX = ObjectAnimator.ofFloat(mainView, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator AnimatorY = ObjectAnimator.ofFloat(mainView, "scaleY", 1.0f, 1.2f, 1.0f);
        // Each pulse cycle lasts 1000 ms, and both axes run together so the view scales evenly.
        AnimatorX.setRepeatCount(-1);
        AnimatorY.setRepeatCount(-1);
        AnimatorX.setDuration(1000);
        AnimatorY.setDuration(1000);
        final AnimatorSet pulseSet = new AnimatorSet();
        pulseSet.playTogether(AnimatorX, AnimatorY);
        pulseSet.start();
        // Cancels the pulse once the view leaves the window, then unregisters itself so this fires
        // once.
        mainView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                pulseSet.cancel();
                v.removeOnAttachStateChangeListener(this);
            }
        });
        // The timer length is durationSeconds × 1000 ms, so the default of 10 gives 10000 ms.
        WelfarePopup.setCountdownTimer(this.popup, new CountDownTimer(WelfarePopup.getDurationSeconds(this.popup) * 1000L) {

            @Override // com.norvabex.sspsdk.action.CountDownTimer
            public void onTick(long millisUntilFinished) {
                // Integer division floors the time, so with 7400 ms left "%dcd" becomes "7s后".
                WelfarePopup.getSubtitleView(PulseCountdownListener.this.popup).setText(WelfarePopup.getDescription(PulseCountdownListener.this.popup).replace("%dcd", (millisUntilFinished / 1000) + "s后"));
            }

            @Override // com.norvabex.sspsdk.action.CountDownTimer
            public void onFinish() {
                WelfarePopup.getDialog(PulseCountdownListener.this.popup).dismiss();
            }
        });
        WelfarePopup.getCountdownTimer(this.popup).start();
    }
}
