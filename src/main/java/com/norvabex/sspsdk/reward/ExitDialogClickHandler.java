/*
 * Maps exit dialog button events, by their enum ordinal, onto TrueViewLayout and its
 * QyTrueViewActivity callback. The actions are resume and dismiss, dismiss only, exit the ad, or
 * report a click.
 */
package com.norvabex.sspsdk.reward;

import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.component.dialog.QYExitDialog;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

class ExitDialogClickHandler implements QYExitDialog.ClickListener {

    public final TrueViewLayout controller;

    public ExitDialogClickHandler(TrueViewLayout trueViewLayout) {
        this.controller = trueViewLayout;
    }

    @Override
    public void onClick(QYExitDialog dialog, QYExitDialog.ClickEvent clickEvent, ClickBean clickBean) {
        // Ordinal 0 resumes playback, then dismisses. Ordinal 1 only dismisses. Ordinal 2 calls
        // exitAd(1) and leaves the dialog open. Ordinal 3 reports the click. Any other ordinal
        // does nothing.
        int ordinal = clickEvent.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    // When the interactive style is 2, a click whose type is not interactive is
                    // dropped and not reported.
                    if (ordinal == 3 && !(TrueViewLayout.getInteractiveStyle(this.controller) == 2 && !clickBean.getClickType().isInteractive())) {
                        this.controller.reportClick(clickBean);
                    }
                } else {
                    System.currentTimeMillis();
                    ((QyTrueViewActivity) TrueViewLayout.getCallback(this.controller)).exitAd(1);
                }
            } else {
                dialog.dismiss();
            }
        } else {
            ((QyTrueViewActivity) TrueViewLayout.getCallback(this.controller)).resumePlayback();
            dialog.dismiss();
        }
    }
}
