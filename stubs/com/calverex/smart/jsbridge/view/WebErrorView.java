// Stand-in for the smart-home cloud SDK's hybrid web container (com.calverex.smart.jsbridge): the "page failed" panel
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebErrorView extends FrameLayout {
    public WebErrorView(Context context) {
        super(context);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
