// Stand-in for the smart-home cloud SDK (com.calverex): row of page titles of a view pager; tapping one
// shows that page
package com.calverex.smart.widget.common.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class ThingTabStrip extends LinearLayout {
    public ThingTabStrip(Context context) {
        this(context, null);
    }

    public ThingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        removeAllViews();
        if (pager.getAdapter() == null) return;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            final int index = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            addView(tab);
        }
    }
}
