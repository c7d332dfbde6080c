// Stand-in for the XPopup library (com.lxj.xpopup 2.x, with the app's fork additions): popups shown in a Dialog.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

/** A list of strings at the bottom; a tap reports the row. */
public class BottomListPopupView extends BottomPopupView {
    CharSequence title;
    String[] data;
    int[] iconIds;
    int checkedPosition = -1;
    public List<String> checkedData;
    OnSelectListener selectListener;

    public BottomListPopupView(@NonNull Context context) {
        super(context);
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public BottomListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void addInnerContent() {
        bottomPopupContainer.addView(buildRows(this, title, data, iconIds, checkedPosition, checkedData, selectListener));
    }

    /** One TextView per item under an optional title; the checked rows are selected. */
    static View buildRows(BasePopupView popup, CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                          List<String> checkedData, OnSelectListener listener) {
        Context context = popup.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            layout.addView(titleView);
        }
        for (int i = 0; i < data.length; i++) {
            TextView row = new TextView(context);
            row.setText(data[i]);
            if (iconIds != null && i < iconIds.length) row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            row.setSelected(i == checkedPosition || (checkedData != null && checkedData.contains(data[i])));
            final int position = i;
            row.setOnClickListener(v -> {
                if (listener != null) listener.onSelect(position, data[position]);
                if (popup.popupInfo.autoDismiss) popup.dismiss();
            });
            layout.addView(row);
        }
        return layout;
    }
}
