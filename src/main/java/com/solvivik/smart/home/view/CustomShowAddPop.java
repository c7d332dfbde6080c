/*
 * A bottom popup from the XPopup library whose content is inflated from the pop_home_add_device
 * layout. It adds no behaviour beyond choosing that layout.
 */
package com.solvivik.smart.home.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.solvivik.smart.home.R;

public class CustomShowAddPop extends BottomPopupView {

    public CustomShowAddPop(@NonNull Context context) {
        super(context);
    }

    /**
     * initPopupContent only delegates to the superclass.
     */
    @Override
    public void initPopupContent() {
        super.initPopupContent();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_home_add_device;
    }


}
