package com.norvabex.sspsdk.reward;

import android.content.DialogInterface;

/**
 * Stops the welfare popup's countdown when its dialog goes away.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final WelfarePopup popup;

    DialogDismissListener(WelfarePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (popup.countdownTimer != null) {
            popup.countdownTimer.cancel();
        }
    }
}
