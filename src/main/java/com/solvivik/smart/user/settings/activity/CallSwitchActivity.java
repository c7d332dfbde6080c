/*
 * Screen with a single on/off switch for calls, whose state lives in SharedPreferences under
 * Constant.callSwitchStatusKey and defaults to on. init draws the switch from the stored value and
 * installs a click listener that writes the opposite value and redraws.
 */
package com.solvivik.smart.user.settings.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityCallSwitchBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.manager.IPCDoorBellManager;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.TextUtil;

public class CallSwitchActivity extends BaseActivity<ActivityCallSwitchBinding, BaseViewModel> {
    /**
     * Copy of the stored value as of the last refreshSwitch; the click handler inverts this copy.
     */
    public boolean switchOn;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.frag_callswitch_str);
    }


    @Override
    public ActivityCallSwitchBinding inflateBinding(LayoutInflater inflater) {
        return ActivityCallSwitchBinding.inflate(inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void refreshSwitch() {
        switchOn = SharedPreferenceUtil.getInstance().get(Constant.callSwitchStatusKey, true);
        TextUtil.setRightDrawable(this, switchOn ? R.drawable.switch_on : R.drawable.switch_off, binding.tvSwitch);
        // The doorbell manager's init runs on every refresh, both when the screen opens and after
        // each toggle.
        IPCDoorBellManager.getInstance().init();
    }

    @Override
    public void init() {
        refreshSwitch();
        binding.tvSwitch.setOnClickListener(v -> {
            // The preference is written before refreshSwitch, so the refresh reads the new value
            // back. For example, stored true becomes false and the switch_off drawable is shown.
            SharedPreferenceUtil.getInstance().put(Constant.callSwitchStatusKey, !switchOn);
            refreshSwitch();
        });
    }
}
