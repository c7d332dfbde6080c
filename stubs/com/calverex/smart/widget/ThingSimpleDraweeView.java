// Stand-in for the smart-home UI kit (com.calverex.smart.widget): the kit's Fresco image view
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class ThingSimpleDraweeView extends SimpleDraweeView {
    public ThingSimpleDraweeView(Context context) {
        super(context);
    }

    public ThingSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
