// Stand-in for the smart-home UI specs (com.calverex.smart.uispecs): base of the kit's custom dialogs
package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }
}
