/*
 * Turns a touch on the reward gift into a reward-gift click for the owning WelfarePopup, but only
 * while the popup has a callback; without one the touch is consumed and nothing else happens. The
 * countdown is cancelled and the dialog dismissed before the click goes out. The click carries the
 * popup's container, the touched view's coordinates and the event's raw screen position.
 */
package com.norvabex.sspsdk.reward;

import android.view.MotionEvent;
import android.view.View;

import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.util.SdkUtils;

/**
 * Handles a touch on the reward gift: stops the countdown, dismisses the dialog and reports the click.
 */
class RewardGiftTouchListener implements View.OnTouchListener {
    public final WelfarePopup owner;

    public RewardGiftTouchListener(WelfarePopup welfarePopup) {
        this.owner = welfarePopup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (WelfarePopup.getCallback(owner) != null) {
            // Cancel count down event
            if (WelfarePopup.getCountdownTimer(owner) != null) {
                WelfarePopup.getCountdownTimer(owner).cancel();
            }
            // Dismissing here, before the callback runs, means the callback sees the dialog
            // already closed.
            WelfarePopup.getDialog(owner).dismiss();

            ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                    .withClickType(ClickArea.REWARD_GIFT)
                    .withView(WelfarePopup.getContainer(owner))
                    .withClickValue(SdkUtils.getViewCoordinate(v))
                    .withClickPosition((int) event.getRawX(), (int) event.getRawY())
                    .build();
            if (WelfarePopup.getCallback(owner) != null) {
                WelfarePopup.getCallback(owner).onClick(clickBean);
            }
        }
        // Returning true consumes the touch even when no callback is set, so other touch handling
        // on this view does not see it.
        return true;
    }
}
