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
            HashMap<ReportKey, Object> extra = new HashMap<>(1);
            extra.put(ReportKey.KEY_EXTRA_AREA, ClickArea.REWARD_GIFT);
            // The event carries the popup's ad info (the layout's), with REWARD_GIFT as the extra area.
            AdEventDispatcher.getInstance()
                    .dispatchEvent(owner.adInfo, AdEvent.AD_EVENT_EXT_ARE_SHOW, extra);
        }
    }
}
