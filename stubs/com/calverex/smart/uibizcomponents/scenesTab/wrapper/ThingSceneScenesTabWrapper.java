// Stand-in for the vendor UI kit (com.calverex.smart.uibizcomponents): holds the smart tab's tab strip of the
// configured template (here always the plain one: one text tab per pager page, the selected one bold, and a
// "more" icon)
package com.calverex.smart.uibizcomponents.scenesTab.wrapper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.uibizcomponents.scenesTab.IThingSceneScenesTab;

public class ThingSceneScenesTabWrapper extends FrameLayout {
    private final ScenesTabView delegate;

    public ThingSceneScenesTabWrapper(Context context) {
        this(context, null);
    }

    public ThingSceneScenesTabWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new ScenesTabView(context);
    }

    public IThingSceneScenesTab getDelegate() {
        return delegate;
    }

    public void setDelegateView(View view) {
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public static class ScenesTabView extends LinearLayout implements IThingSceneScenesTab {
        private final LinearLayout tabs;
        private final ImageView moreIcon;
        private ViewPager viewPager;
        private final ViewPager.OnPageChangeListener selection = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        };

        public ScenesTabView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            tabs = new LinearLayout(context);
            addView(tabs, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            moreIcon = new ImageView(context);
            moreIcon.setImageResource(android.R.drawable.ic_menu_more);
            addView(moreIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void setViewPager(ViewPager pager) {
            if (viewPager != null) viewPager.removeOnPageChangeListener(selection);
            viewPager = pager;
            tabs.removeAllViews();
            PagerAdapter adapter = pager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                TextView tab = new TextView(getContext());
                CharSequence title = adapter.getPageTitle(i);
                tab.setText(title == null ? "" : title);
                tab.setPadding(24, 12, 24, 12);
                final int position = i;
                tab.setOnClickListener(v -> pager.setCurrentItem(position));
                tabs.addView(tab);
            }
            pager.addOnPageChangeListener(selection);
            markSelected(pager.getCurrentItem());
        }

        private void markSelected(int position) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                TextView tab = (TextView) tabs.getChildAt(i);
                tab.setSelected(i == position);
                tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            }
        }

        /** The tab views, in page order. */
        public LinearLayout getTabs() {
            return tabs;
        }

        @Override
        public View obtainMoreIcon() {
            return moreIcon;
        }
    }
}
