/*
 * First step of a password change: shows which account the code will be sent to and, on a button
 * tap, requests a MODIFY_PASSWORD verification code through LoginViewModel. The message observer
 * opens the code input screen when the message is "success" and shows any other non-null message
 * as a toast. If the view model has no user, init returns early and the button gets no listener.
 */
package com.solvivik.smart.user.user.activity.modify;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityChangePasswordBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

@Route(path = "/user/change_password")
public class ChangePasswordActivity extends BaseActivity<ActivityChangePasswordBinding, LoginViewModel> implements View.OnClickListener {

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @SuppressLint({"SetTextI18n", "StringFormatMatches", "StringFormatInvalid"})
    @Override
    public void init() {
        StatusBarUtil.setFittedToolbarStatusBar2(this);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        User user = viewModel.getThingUser();
        if (user == null) return;
        // The email is shown when present, with the mobile number as the fallback.
        binding.tvCheckTip.setText(String.format(getString(R.string.account_code_content), TextUtils.isEmpty(user.getEmail()) ? user.getMobile() : user.getEmail()));
        viewModel.getMessageLiveData().observe(this, data -> {
            dismissLoadingDialog();
            if (data != null) {
                dismissLoadingDialog();
                if (!data.equals("success")) {
                    ToastUtil.showInfoToast(data);
                } else {
                    ARouter.getInstance().build("/user/modifyCodeInput").navigation();
                }
            }
        });
        binding.codeBtn.setOnClickListener(this);
    }

    @Override
    public ActivityChangePasswordBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityChangePasswordBinding.inflate(layoutInflater);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.codeBtn) {
            User user = viewModel.getThingUser();
            // Account is the email when present, otherwise the mobile with its first three
            // characters dropped, so "abc1234" becomes "1234"; ModifyCodeInputActivity derives its
            // account the same way, so a resend targets the same account.
            String account = TextUtils.isEmpty(user.getEmail()) ? user.getMobile().substring(3) : user.getEmail();
            viewModel.getCode(account, user.getPhoneCode(), ActionType.MODIFY_PASSWORD.getType(), user.getDomain().getRegionCode());
        }
    }


}
