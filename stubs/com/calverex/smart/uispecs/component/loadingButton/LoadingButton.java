// Stand-in for the smart-home UI kit (com.calverex.smart.uispecs): a button that shows a loading state
// (state 1: loading, not clickable; 0: normal)
package com.calverex.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LoadingButton extends TextView {
    private int state;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        this.state = state;
        setEnabled(state != 1);
    }
}
