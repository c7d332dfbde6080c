// Stand-in for the smart-home UI kit (com.calverex.smart.widget): a shown common dialog
package com.calverex.smart.widget.common.dialog.api;

public interface IThingCommonDialog {
    /** which: 0 positive, 1 negative. */
    interface OnClickListener {
        void onClick(IThingCommonDialog dialog, int which);
    }

    void dismiss();
}
