/*
 * Screen where the user enters a new phone number and a verification code to change the account,
 * driven by ChangeAccountViewModel. Tapping the get-code text requests a code for the typed
 * number, using the current user's phone code and region code. Each emission of the view model's
 * verify-enabled signal then starts a countdown, which is shown on that same text. The done button
 * stays disabled until both fields reach their minimum lengths, and a true value from getCodeSent
 * closes the screen.
 */
package com.solvivik.smart.user.accout.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;

import com.calverex.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityInputNewaccountBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.accout.viewmodel.ChangeAccountViewModel;
import com.solvivik.smart.utils.ToastUtil;

/**
 * 更换账号（手机/邮箱）页面.
 * */
public class InputNewAccountActivity extends BaseActivity<ActivityInputNewaccountBinding, ChangeAccountViewModel> {

    @Override
    public ActivityInputNewaccountBinding inflateBinding(LayoutInflater inflater) {
        return ActivityInputNewaccountBinding.inflate(inflater);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void init() {
        binding.tvPhone.setText(getIntent().getStringExtra("title"));
        User user = viewModel.getThingUser();
        // Without a current user, none of the handlers below are wired, so the screen shows only
        // the title. The get-code handler also depends on the user captured here.
        if (user == null) return;
        binding.btnDone.setEnabled(false);
        binding.btnDone.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.etNewPhone.getText())) {
                ToastUtil.showInfoToast(getString(R.string.please_input_new_phone_number));
                return;
            }

            if (TextUtils.isEmpty(binding.etCode.getText())) {
                ToastUtil.showInfoToast(getString(R.string.input_code));
                return;
            }

            viewModel.verifyAccount(binding.etNewPhone.getText(), binding.etCode.getText());
        });

        // A second text listener on etNewPhone below also checks the length of the code field.
        binding.etNewPhone.setOnTextChange(s -> binding.btnDone.setEnabled(s.length() >= 11));

        binding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(binding.etNewPhone.getText())) {
                    ToastUtil.showInfoToast(getResources().getString(R.string.please_input_new_phone_number));
                    return;
                }

                viewModel.getCode(binding.etNewPhone.getText(), user.getPhoneCode(), ActionType.UPDATE_EMAIL.getType(), user.getDomain().getRegionCode());
            }
        });

        viewModel.getBindMobileLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any non-null message other than the literal success is treated as an error text
                // and shown as a toast.
                if (null != s) {
                    if (!s.equals("success")) {
                        ToastUtil.showInfoToast(s);
                    }
                }
            }
        });

        viewModel.getCodeSent().observe(this, isSuccess -> {
            if (isSuccess) {
                finish();
            }
        });

        // The emitted value is ignored, so every emission, true or false, restarts the countdown.
        viewModel.getVerifyEnabled().observe(this, isEnable -> viewModel.startCountDown());

        // Done is enabled only with at least 4 code characters and at least 11 phone characters.
        // For example, 11 digits with a 3-character code keeps it disabled.
        binding.etCode.setOnTextChange(s -> binding.btnDone.setEnabled(s.length() >= 4
                && binding.etNewPhone.getText().length() >= 11));
        binding.etNewPhone.setOnTextChange(s -> binding.btnDone.setEnabled(s.length() >= 11
                && binding.etCode.getText().length() >= 4));

        viewModel.getCountDownLiveData().observe(this, time -> {
            // Zero means the countdown has ended, so the text offers a resend; otherwise it shows
            // the remaining seconds, for example 42s.
            if (time == 0) {
                binding.tvGetCode.setText(R.string.code_resend);
            } else {
                binding.tvGetCode.setText(time + "s");
            }
        });
    }

}
