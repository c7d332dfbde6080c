/*
 * Screen for choosing a password after a verification code, in two modes chosen by ACCOUNT_TYPE.
 * Reset password shows a confirm field and submits through the view model; any other type forwards
 * the account, code and password to the register finish route. Each text change in either field
 * runs validatePassword, which decides whether the submit button is enabled. In reset mode, a
 * non-null user from the view model sends the app home, and any message only stops the button's
 * loading state.
 */
package com.solvivik.smart.user.user.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityPasswordInputBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * InputPasswordActivity
 */
@Route(path = "/user/inputPassword")
public class InputPasswordActivity extends BaseActivity<ActivityPasswordInputBinding, LoginViewModel> {
    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * Matched with find, the pattern needs at least one letter and one digit in either order:
     * abc123 and 1a2b3c match, abcdefg does not.
     */
    public final Pattern passwordPattern = Pattern.compile(".*[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]");
    /**
     * Both fields call validatePassword, so this holds the text of whichever field last changed to
     * a length from 6 to 20.
     */
    public String password;
    public int accountType;

    @Override
    public void init() {
        StatusBarUtil.setFittedToolbarStatusBar2(this);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        adjustStatusBar();
        Intent intent = getIntent();
        String countryCode = intent.getStringExtra("CountryCode");
        String account = intent.getStringExtra("AccountName");
        String code = intent.getStringExtra("code");
        // Defaults to 0 when missing, which takes the non-reset path.
        accountType = intent.getIntExtra("ACCOUNT_TYPE", 0);
        if (accountType == ActionType.RESET_PASSWORD.getType()) {
            binding.etConfirmPwd.setVisibility(View.VISIBLE);
            binding.lineConfirm.setVisibility(View.VISIBLE);
            binding.tvTip.setVisibility(View.GONE);
        } else {
            binding.etPwd.setHintText(getString(R.string.password));
        }

        binding.etPwd.setOnTextChange(this::validatePassword);
        binding.etConfirmPwd.setOnTextChange(this::validatePassword);

        binding.btnLogin.setOnClickListener(view -> {
            binding.btnLogin.showLoading();
            if (accountType == ActionType.RESET_PASSWORD.getType()) {
                viewModel.resetPassword(account, countryCode, code, binding.etPwd.getText(), InputPasswordActivity.this);
            } else {
                // The chosen password travels under the key reset_password. The loading state is
                // cleared right away because this branch waits for no result.
                ARouter.getInstance().build("/user/registerFinish")
                        .withString("CountryCode", countryCode)
                        .withString("AccountName", account)
                        .withString("code", code)
                        .withString("reset_password", password)
                        .withInt("ACCOUNT_TYPE", accountType)
                        .navigation(InputPasswordActivity.this);
                binding.btnLogin.hideLoading();
            }


        });
        viewModel.getUserLiveData().observe(this, this::onUserChanged);
        viewModel.getMessageLiveData().observe(this, message -> binding.btnLogin.hideLoading());
    }

    public final void onUserChanged(User user) {
        binding.btnLogin.hideLoading();
        if (user != null) {
        NavigationUtil.goToHomeActivity(user);
    }
}

    public final void validatePassword(String pwd) {
        // Lengths outside 6 to 20 disable the button at once. Inside the range, reset mode also
        // needs both fields to hold equal text, so typing abc123 and then abc124 in the confirm
        // field keeps the button disabled.
        if (pwd.length() >= 6 && pwd.length() <= 20) {
            Matcher matcher = passwordPattern.matcher(pwd);
            if (accountType != ActionType.RESET_PASSWORD.getType()) {
                binding.btnLogin.setEnabled(pwd.length() >= 6 && pwd.length() <= 20 && matcher.find());
            } else {
                binding.btnLogin.setEnabled(pwd.length() >= 6 && pwd.length() <= 20 && matcher.find()
                        && binding.etConfirmPwd.getText().equals(binding.etPwd.getText()));
            }
            password = pwd;
        } else {
            binding.btnLogin.setEnabled(false);
        }
    }

    @Override
    public ActivityPasswordInputBinding inflateBinding(LayoutInflater inflater) {
        return ActivityPasswordInputBinding.inflate(inflater);
    }
}
