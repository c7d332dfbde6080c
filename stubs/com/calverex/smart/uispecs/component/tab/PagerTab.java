// Stand-in for the smart-home UI kit (com.calverex.smart.uispecs): the toolbar's tab strip, a plain horizontal row
package com.calverex.smart.uispecs.component.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PagerTab extends LinearLayout {
    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
