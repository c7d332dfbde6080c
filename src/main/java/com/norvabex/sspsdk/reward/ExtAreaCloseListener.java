/*
 * Handles a tap on the extra area's close button. The dialog is dismissed first, then a click of
 * type EXT_AREA_CLOSE, with no view or position, goes to the popup's callback if one is set;
 * without a callback the dialog still closes.
 */
package com.norvabex.sspsdk.reward;

import android.view.View;

import com.norvabex.sspsdk.ad.visibility.ClickBean;
import com.norvabex.sspsdk.constant.ClickArea;

/**
 * Dismisses the dialog and reports a close click when the close button is tapped.
 */
class ExtAreaCloseListener implements View.OnClickListener {
    public final WelfarePopup owner;

    public ExtAreaCloseListener(WelfarePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        WelfarePopup.getDialog(owner).dismiss();
        ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                .withClickType(ClickArea.EXT_AREA_CLOSE)
                .build();
        if (WelfarePopup.getCallback(owner) != null) {
            WelfarePopup.getCallback(owner).onClick(clickBean);
        }
    }
}
