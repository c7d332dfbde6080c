/*
 * Lets the user type a new password, checks it on each keystroke, and sends it either as a
 * password reset or as a new registration through LoginViewModel. The country code, account name,
 * verification code and ACCOUNT_TYPE come in as Intent extras from the previous screen. Each valid
 * text change is stored in password, and the confirm button later sends that value. Results come
 * back through the view model's user and message LiveData: a non-null user opens the main screen,
 * and any message hides the button's loading state, with IS_EXISTS also offering a jump to login.
 */
package com.solvivik.smart.user.user.activity.modify;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityModifyPasswordInputBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/user/modifyInputPassword")
public class ModifyInputPasswordActivity extends BaseActivity<ActivityModifyPasswordInputBinding, LoginViewModel> {

    /**
     * Holds the last typed value that passed the 6–20 length check. It stays null until then, and
     * it is the value the confirm button submits.
     */
    public String password;
    /**
     * Read from the ACCOUNT_TYPE extra, which is 0 when absent, and compared with ActionType
     * values to choose the layout, the validation rule and the request.
     */
    public int accountType;

    /**
     * With find(), one alternative matches a letter followed later by a digit and the other a
     * digit followed later by a letter, so any text with at least one ASCII letter and one digit
     * passes: "abc123" and "1a" match, "abcdef" does not.
     */
    public final Pattern passwordPattern = Pattern.compile(".*[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]");

    @Override
    public ActivityModifyPasswordInputBinding inflateBinding(LayoutInflater inflater) {
        return ActivityModifyPasswordInputBinding.inflate(inflater);
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBar(this);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        Intent intent = getIntent();
        String phoneCode = intent.getStringExtra("CountryCode");
        String accountInfo = intent.getStringExtra("AccountName");
        String code = intent.getStringExtra("code");
        accountType = intent.getIntExtra("ACCOUNT_TYPE", 0);
        // Only RESET_PASSWORD shows the confirmation field; the other types leave it as laid out
        // and give the first field the plain password hint.
        if (accountType == ActionType.RESET_PASSWORD.getType()) {
            binding.etConfirmPwd.setVisibility(View.VISIBLE);
        } else {
            binding.etPwd.setHintText(getString(R.string.password));
        }

        // Both fields share one handler, so editing either one re-runs the checks with that
        // field's text.
        binding.etPwd.setOnTextChange(this::onPasswordChanged);
        binding.etConfirmPwd.setOnTextChange(this::onPasswordChanged);
        binding.btnConfirm.setOnClickListener(v -> {
            binding.btnConfirm.showLoading();
            // MODIFY_PASSWORD sends a reset request, which logs in on success; every other type
            // registers a new account with the same four values.
            if (accountType == ActionType.MODIFY_PASSWORD.getType()) {
                viewModel.resetPassword(accountInfo, phoneCode, code, password, this);
            } else {
                viewModel.register(accountInfo, phoneCode, code, password);
            }
        });

        // Register, reset-then-login and login all end by setting this LiveData, with null on
        // failure.
        viewModel.getUserLiveData().observe(this, this::onUserLoaded);
        viewModel.getMessageLiveData().observe(this,message -> {
            // The account already exists; confirming opens the login screen with the account name
            // filled in.
            if (message.equals("IS_EXISTS")) {//账号存在
                DialogUtil.showSimpleConfirmDialog(this, getString(R.string.tip), getString(R.string.account_is_exit), new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        ARouter.getInstance().build("/user/login")
                                .withString("AccountName", accountInfo)
                                .navigation();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        // This second observer on the same LiveData hides the spinner for every message, IS_EXISTS
        // included, so the button works again after any error reported this way.
        viewModel.getMessageLiveData().observe(this,message -> {
            binding.btnConfirm.hideLoading();
        });
    }

    private void onPasswordChanged(String newPassword) {
        // An out-of-range length disables the button and returns before password is updated.
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            binding.btnConfirm.setEnabled(false);
            return;
        }

        Matcher matcher = passwordPattern.matcher(newPassword);
        // For RESET_PASSWORD the button also needs the text of both fields to be equal.
        if (accountType == ActionType.RESET_PASSWORD.getType()) {
            binding.btnConfirm.setEnabled(newPassword.length() >= 6
                    && newPassword.length() <= 20
                    && matcher.find()
                    && binding.etConfirmPwd.getText().equals(binding.etPwd.getText()));
        } else {
            binding.btnConfirm.setEnabled(newPassword.length() >= 6
                    && newPassword.length() <= 20
                    && matcher.find());
        }

        password = newPassword;
    }

    private void onUserLoaded(User user) {
        binding.btnConfirm.hideLoading();
        if(null==user){
            binding.btnConfirm.hideLoading();
        } else {
            // A user was returned, so the main screen is started by class name and the user info
            // is saved through NavigationUtil.
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), "com.solvivik.smart.home.activity.MainActivity");
            startActivity(intent);
            NavigationUtil.saveUserInfo(user);
        }

    }

    @Override
    public String getToolbarTitle() {
        return null;
    }
}
