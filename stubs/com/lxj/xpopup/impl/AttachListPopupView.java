// Stand-in for the XPopup library (com.lxj.xpopup 2.x, with the app's fork additions): popups shown in a Dialog.
package com.lxj.xpopup.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** A menu of strings with icons, for the view set by atView; a tap reports the row. */
public class AttachListPopupView extends CenterPopupView {
    String[] data;
    int[] iconIds;
    OnSelectListener selectListener;

    public AttachListPopupView(@NonNull Context context) {
        super(context);
    }

    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void addInnerContent() {
        contentView = BottomListPopupView.buildRows(this, null, data, iconIds, -1, null, selectListener);
        centerPopupContainer.addView(contentView);
    }
}
