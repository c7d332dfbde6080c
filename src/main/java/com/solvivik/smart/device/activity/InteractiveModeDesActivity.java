/*
 * Shows the interactive mode description screen that InteractiveModeActivity opens; all of its
 * content comes from the inflated layout, since init sets nothing up.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityInteractiveModeDesBinding;

public class InteractiveModeDesActivity extends BaseActivity<ActivityInteractiveModeDesBinding, BaseViewModel> {
    @Override
    public String getToolbarTitle() {
        return getString(R.string.interactive_mode_description);
    }

    /**
     * There is nothing to wire here: the screen has no listeners to register and no data to load.
     */
    @Override
    public void init() {

    }

    @Override
    public ActivityInteractiveModeDesBinding inflateBinding(LayoutInflater inflater) {
        return ActivityInteractiveModeDesBinding.inflate(inflater);
    }
}
