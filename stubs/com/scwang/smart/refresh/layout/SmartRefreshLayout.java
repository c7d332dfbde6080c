// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout; its Central build needs the old support
// library): a pull-to-refresh container that holds its content in a plain frame
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
