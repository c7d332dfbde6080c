// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.header): the classic "pull to refresh" header row
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ClassicsHeader extends LinearLayout {
    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
