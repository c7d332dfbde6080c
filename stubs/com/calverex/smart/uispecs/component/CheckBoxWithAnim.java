// Stand-in for the smart-home cloud SDK (com.calverex): round check box with an optional stroke
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxWithAnim extends CheckBox {
    private boolean hasStroke = true;
    private int strokeColor;

    public CheckBoxWithAnim(Context context) {
        super(context);
    }

    public CheckBoxWithAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasStroke(boolean hasStroke) { this.hasStroke = hasStroke; }

    public boolean hasStroke() { return hasStroke; }

    public boolean getHasStroke() { return hasStroke; }

    public void setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; }

    public int getStrokeColor() { return strokeColor; }
}
