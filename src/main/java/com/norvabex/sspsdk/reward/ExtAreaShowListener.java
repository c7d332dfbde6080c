package com.norvabex.sspsdk.reward;

import android.content.DialogInterface;

import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.ReportKey;
import com.norvabex.sspsdk.event.dispatch.AdEventDispatcher;

import java.util.HashMap;

/**
 * Reports the extra area show event when the dialog is shown.
 */
class ExtAreaShowListener implements DialogInterface.OnShowListener {
    public final WelfarePopup owner;

    public ExtAreaShowListener(WelfarePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (WelfarePopup.getCallback(owner) != null) {
            // The callback must be a TrueViewLayout.ActionListener. Any other Listener type throws
            // ClassCastException here.
            TrueViewLayout.ActionListener actionListener = (TrueViewLayout.ActionListener) WelfarePopup.getCallback(owner);
            HashMap<ReportKey, Object> extra = new HashMap<>(1);
            extra.put(ReportKey.KEY_EXTRA_AREA, ClickArea.REWARD_GIFT);
            // The event carries the layout's ad info, with REWARD_GIFT as the extra area.
            AdEventDispatcher.getInstance()
                    .reportEvent(TrueViewLayout.getAdInfo(actionListener.trueViewLayout), AdEvent.AD_EVENT_EXT_ARE_SHOW, extra);
        }
    }
}
