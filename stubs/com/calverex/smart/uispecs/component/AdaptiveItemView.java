// Stand-in for the smart-home cloud SDK (com.calverex): menu row with an icon and a title
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdaptiveItemView extends LinearLayout {
    public AdaptiveItemView(Context context) {
        super(context);
    }

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
