// Stand-in for the smart-home cloud SDK (com.calverex): page toolbar with back, left and right actions,
// a title and a bottom line
package com.calverex.smart.widget.common.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;

import java.util.ArrayList;
import java.util.List;

public class ThingCommonToolbar extends LinearLayout {
    private final LinearLayout left, right;
    private final TextView title;
    private final List<View> rightActions = new ArrayList<>();
    private boolean titleBarLine = true;

    public ThingCommonToolbar(Context context) {
        this(context, null);
    }

    public ThingCommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new LinearLayout(context);
        title = new TextView(context);
        right = new LinearLayout(context);
        addView(left);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(right);
    }

    public ThingCommonToolbar setTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public ThingCommonToolbar setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public ThingCommonToolbar addBackAction(View.OnClickListener listener) {
        ImageView back = new ImageView(getContext());
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setContentDescription("back");
        back.setOnClickListener(listener);
        left.addView(back, 0);
        return this;
    }

    public ThingCommonToolbar addLeftAction(ToolbarBean bean) {
        left.addView(actionView(bean));
        return this;
    }

    public ThingCommonToolbar addRightAction(ToolbarBean bean) {
        View view = actionView(bean);
        rightActions.add(view);
        right.addView(view);
        return this;
    }

    /** The left action at this index, or null. */
    public View getLeftAction(int index) {
        return index >= 0 && index < left.getChildCount() ? left.getChildAt(index) : null;
    }

    /** The right action at this index, or null. */
    public View getRightAction(int index) {
        return index >= 0 && index < rightActions.size() ? rightActions.get(index) : null;
    }

    public ThingCommonToolbar hideTitleBarLine() {
        titleBarLine = false;
        return this;
    }

    public boolean isTitleBarLineShown() {
        return titleBarLine;
    }

    public ThingCommonToolbar setToolbarBackgroundColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    private View actionView(ToolbarBean bean) {
        View view;
        if (bean.type == ToolbarActionType.Icon) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(bean.resId);
            view = icon;
        } else {
            TextView text = new TextView(getContext());
            text.setText(bean.resId);
            if (bean.textType == TextType.Bold) text.setTypeface(Typeface.DEFAULT_BOLD);
            view = text;
        }
        view.setOnClickListener(bean.listener);
        return view;
    }
}
