// Stand-in for the vendor UI kit (widget.common.action_sheet.api): a shown option sheet and the
// listener told which option was picked
package com.calverex.smart.widget.common.action_sheet.api;

public interface IThingCommonActionSheet {
    void dismiss();

    interface OnSelectListener {
        void onSelect(IThingCommonActionSheet actionSheet, int index, CharSequence option);
    }
}
