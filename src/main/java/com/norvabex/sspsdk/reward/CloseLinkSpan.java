/*
 * A clickable span laid over the countdown's close text that decides what a tap does, and draws
 * that text white with no underline.
 */
package com.norvabex.sspsdk.reward;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

class CloseLinkSpan extends ClickableSpan {
    public final CountdownTextView countdownView;

    public CloseLinkSpan(CountdownTextView countdownView) {
        super();
        this.countdownView = countdownView;
    }

    /**
     * Reaches the ad controller through the countdown's listener, which must be a
     * TrueViewEventAdapter. If the ad has finished, the host activity closes it. Otherwise the
     * exit dialog is shown, or the end card is triggered if the dialog was already shown. Without
     * a dialog the tap does nothing.
     */
    @Override
    public void onClick(@NonNull View widget) {
        CountdownTextView.CloseListener callback = this.countdownView.closeListener;
        if (callback != null) {
            TrueViewEventAdapter eventAdapter = ((TrueViewEventAdapter) callback);
            if (eventAdapter.controller.finished.get()) {
                ((QyTrueViewActivity) TrueViewLayout.getCallback(eventAdapter.controller)).finishAd();
            } else {
                if (TrueViewLayout.getExitDialog(eventAdapter.controller) != null) {
                    if (TrueViewLayout.getDialogShown(eventAdapter.controller).get()) {
                        TrueViewLayout.triggerEndCard(eventAdapter.controller);
                    } else {
                        TrueViewLayout.getExitDialog(eventAdapter.controller).show();
                    }
                }
            }
        }

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(0xFFFFFFFF);
    }
}
