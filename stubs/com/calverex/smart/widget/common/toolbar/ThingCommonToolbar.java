// Stand-in for the smart-home cloud SDK (com.calverex): toolbar widget
package com.calverex.smart.widget.common.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class ThingCommonToolbar extends Toolbar {
    public ThingCommonToolbar(Context context) {
        super(context);
    }

    public ThingCommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
