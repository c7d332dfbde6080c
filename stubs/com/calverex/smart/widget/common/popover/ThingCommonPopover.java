// Stand-in for the vendor UI kit (com.calverex.smart.widget.common.popover): a bubble with an arrow
// holding a list of rows (icon and text); a tapped row is reported with its index and text
package com.calverex.smart.widget.common.popover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption;

import java.util.ArrayList;
import java.util.List;

public class ThingCommonPopover extends LinearLayout {
    private final List<ThingCommonPopoverOption> options = new ArrayList<>();
    private IThingCommonPopoverItemListener itemClickListener;
    private int arrowOrientation, arrowDirection, arrowLeftMargin, arrowRightMargin;

    public ThingCommonPopover(Context context) {
        this(context, null);
    }

    public ThingCommonPopover(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOptions(List<ThingCommonPopoverOption> list) {
        options.clear();
        options.addAll(list);
        removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            ThingCommonPopoverOption option = options.get(i);
            TextView row = new TextView(getContext());
            row.setText(option.getText());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            if (option.getIcon() != null && option.getIcon().getDrawable() != null) {
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(option.getIcon().getDrawable(), null, null, null);
            }
            final int index = i;
            row.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(index, option.getText());
            });
            addView(row);
        }
    }

    public void setItemClickListener(IThingCommonPopoverItemListener listener) {
        itemClickListener = listener;
    }

    /** 0: arrow on top (bubble below the anchor), 1: arrow at the bottom (bubble above it). */
    public void setArrowOrientation(int orientation) {
        arrowOrientation = orientation;
    }

    /** 0: arrow placed from the left edge, 2: from the right edge. */
    public void setArrowDirection(int direction) {
        arrowDirection = direction;
    }

    public void setArrowLeftMargin(int margin) {
        arrowLeftMargin = margin;
    }

    public void setArrowRightMargin(int margin) {
        arrowRightMargin = margin;
    }

    public int getArrowOrientation() {
        return arrowOrientation;
    }

    public int getArrowDirection() {
        return arrowDirection;
    }
}
