// Stand-in for the smart-home cloud SDK (com.calverex): number wheel that shows a given number of rows
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class ThingPicker extends NumberPicker {
    private int showItemCount = 3;

    public ThingPicker(Context context) {
        super(context);
    }

    public ThingPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowItemCount(int count) { showItemCount = count; }

    public int getShowItemCount() { return showItemCount; }
}
