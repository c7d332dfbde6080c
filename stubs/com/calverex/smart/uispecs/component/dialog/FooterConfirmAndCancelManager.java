// Stand-in for the smart-home UI specs (com.calverex.smart.uispecs): confirm / cancel footer of a family dialog
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;

public class FooterConfirmAndCancelManager {
    public final String cancelText;
    public final String confirmText;
    public final BooleanConfirmAndCancelListener listener;

    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText, BooleanConfirmAndCancelListener listener) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    public void setConfirmAndCancelColor(int confirmColor, int cancelColor) {
    }
}
