// Stand-in for the smart-home UI specs (com.calverex.smart.uispecs): title and tip part of a family dialog
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;

public class TitleAndTipManager {
    public final String title;
    public final String tip;

    public TitleAndTipManager(Context context, String title, String tip, boolean center) {
        this.title = title;
        this.tip = tip;
    }
}
