/*
 * Confirms the user's password before an account change by logging in again with the shown
 * account, the user's phone code and the typed password. Only a non-null user from getUserLiveData
 * moves on to InputNewAccountActivity. The Next button is enabled only for passwords of 6 to 20
 * characters and shows a loading state while the login runs; the observer restores it for every
 * result.
 */
package com.solvivik.smart.user.accout.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.lifecycle.Observer;

import com.calverex.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityChangeAccountGetCodeBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.accout.viewmodel.ChangeAccountViewModel;
import com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity;
import com.solvivik.smart.utils.ToastUtil;

public class ChangeAccountGetCodeActivity extends BaseActivity<ActivityChangeAccountGetCodeBinding, ChangeAccountViewModel>{

    @Override
    public String getToolbarTitle() {
        return getString(R.string.change_mobile_phone_number);
    }

    @Override
    public void init() {
        getIntent().getIntExtra(Constant.typeKey, 0);
        User userBean = viewModel.getThingUser();
        if (userBean != null) {
            // The email is shown in tvPhone, and that same text is sent as the login account and
            // later passed as the next screen's title.
            binding.tvPhone.setText(userBean.getEmail());
        }
        // The bounds are inclusive: 5 characters keep Next disabled, 6 and 20 enable it, and 21
        // disables it again.
        binding.etPassword.setOnTextChange(s-> binding.btnNext.setEnabled(s.length() >= 6 && s.length() <= 20));
        binding.tvForgetPassword.setOnClickListener(v->startActivity(new Intent(this, RegisterAndCodeLoginActivity.class).putExtra("ACCOUNT_TYPE", ActionType.RESET_PASSWORD.getType())));
        binding.btnNext.setOnClickListener(v->{
            if(TextUtils.isEmpty(binding.etPassword.getText())) {
                ToastUtil.showResToast(R.string.input_password);
                return;
            }
            // Without a user there is no phone code to log in with, so the click does nothing.
            if (userBean == null) {
                return;
            }
            binding.btnNext.showLoading();
            binding.btnNext.setEnabled(false);
            viewModel.login(binding.tvPhone.getText().toString(),userBean.getPhoneCode(),binding.etPassword.getText(),null,this);
        });
        viewModel.getUserLiveData().observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                binding.btnNext.setEnabled(true);
                binding.btnNext.hideLoading();
                // A wrong password gives a null user and stays here.
                if (user == null) return;
                startActivity(new Intent(ChangeAccountGetCodeActivity.this, InputNewAccountActivity.class).putExtra("title",binding.tvPhone.getText().toString()));
                // finish closes this screen, so going back from the new account screen skips the
                // password step.
                finish();
            }
        });
    }

    @Override
    public ActivityChangeAccountGetCodeBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityChangeAccountGetCodeBinding.inflate(layoutInflater);
    }
}
