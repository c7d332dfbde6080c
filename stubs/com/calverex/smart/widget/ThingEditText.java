// Stand-in for the smart-home cloud SDK (com.calverex): text input
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ThingEditText extends EditText {
    public ThingEditText(Context context) {
        super(context);
    }

    public ThingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
