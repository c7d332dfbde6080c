package com.solvivik.smart.home.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.solvivik.smart.home.R;

/**
 * Bottom popup whose content is inflated from pop_home_add_device.
 */
public class CustomShowAddPop extends BottomPopupView {

    public CustomShowAddPop(@NonNull Context context) {
        super(context);
    }

    /**
     * OooOoo only delegates to the superclass.
     */
    @Override
    public void OooOoo() {
        super.OooOoo();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_home_add_device;
    }


}
