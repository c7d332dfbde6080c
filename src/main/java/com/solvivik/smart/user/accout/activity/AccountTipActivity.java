/*
 * Shows the account's current mobile number. The change button opens the password check screen,
 * passing the BIND_MOBILE type under the ACCOUNT_TYPE extra to start the phone-change flow.
 */
package com.solvivik.smart.user.accout.activity;

import android.content.Intent;
import android.view.LayoutInflater;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityAccountTipBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.accout.viewmodel.ChangeAccountViewModel;

public class AccountTipActivity extends
        BaseActivity<ActivityAccountTipBinding, ChangeAccountViewModel> {
    @Override
    public String getToolbarTitle() {
        return getString(R.string.phone);
    }

    @Override
    public void init() {
        binding.tvPhone.setText(viewModel.getUserBean().getMobile());
        binding.btnChange.setOnClickListener(v->{
            startActivity(new Intent(this, ChangeAccountGetCodeActivity.class).putExtra("ACCOUNT_TYPE", ActionType.BIND_MOBILE.getType()));
        });
    }

    @Override
    public ActivityAccountTipBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityAccountTipBinding.inflate(layoutInflater);
    }
}
