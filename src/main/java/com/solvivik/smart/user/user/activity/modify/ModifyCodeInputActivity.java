/*
 * Entry screen for a six-step-free verification code flow: starts a resend countdown, shows a
 * resend link, and acts once the code input reports a complete code. The account, country code and
 * region come from the current user, and actionType (MODIFY_PASSWORD here) decides whether a
 * complete code logs in, binds a mobile, or opens the new-password screen with the code. The
 * countdown observer swaps the clickable resend text for a non-clickable countdown, and the user
 * and bind observers finish the flow for the login and bind paths. If there is no current user,
 * init stops after starting the countdown.
 */
package com.solvivik.smart.user.user.activity.modify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.wynsbin.vciv.VerificationCodeInputView;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityModifyCodeInputBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

@Route(path = "/user/modifyCodeInput")
public class ModifyCodeInputActivity extends BaseActivity<ActivityModifyCodeInputBinding, LoginViewModel> {


    @Override
    public String getToolbarTitle() {
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBar(this);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        // The countdown starts on entry because the previous screen opens this one only after the
        // code request reports success.
        viewModel.startCountDown();
        User user = viewModel.getThingUser();
        if (user == null) return;
        String account = TextUtils.isEmpty(user.getEmail()) ? user.getMobile().substring(3) : user.getEmail();
        String countryCode = user.getPhoneCode();
        String regionCode = user.getDomain().getRegionCode();
        String codeSend = getString(R.string.code_already_send);
        String codeResend = getString(R.string.code_resend);
        int actionType = ActionType.MODIFY_PASSWORD.getType();
        binding.tvCodeDes.setMovementMethod(LinkMovementMethod.getInstance());
        // The clickable part is the resend label, and tapping it calls sendVerificationCode with
        // the values captured here.
        SpannableStringBuilder spannableHtml = PartClickUtil.createClickableText(codeSend + account, "", "  " + codeResend, getResources().getColor(R.color.titleColor),
                v -> sendVerificationCode(actionType, account, countryCode, regionCode));
        binding.tvCodeDes.setText(spannableHtml);

        // At 0 the clickable text comes back; otherwise the text is rebuilt with a null click
        // handler, so resend can't be tapped, e.g. 42 shows the resend label followed by "(42"
        // plus the unit string and ")".
        viewModel.getCountDownLiveData().observe(this, seconds -> {
            if (seconds == 0) {
                binding.tvCodeDes.setText(spannableHtml);
            } else {
                SpannableStringBuilder countDownText = PartClickUtil.createClickableText(codeSend + account, "", "  " + codeResend + "(" + seconds + getString(R.string.second_time_unit) + ")", getResources().getColor(R.color.titleColor), null);
                binding.tvCodeDes.setText(countDownText);
            }
        });
        // Only failure messages are shown; "success" from a resend just closes the loading dialog.
        viewModel.getMessageLiveData().observe(this, data -> {
            dismissLoadingDialog();
            if (data != null) {
                if (!data.equals("success")) {
                    ToastUtil.showInfoToast(data);
                }
            }
        });
        binding.codeView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String code) {
                // actionType selects login, mobile binding, or, for any other type, navigation to
                // the password input screen carrying the country code, type, code and account.
                if (actionType == ActionType.LOGIN.getType()) {
                    viewModel.login(account, countryCode, null, code, ModifyCodeInputActivity.this);
                } else if (actionType == ActionType.BIND_MOBILE.getType()) {
                    viewModel.bindMobile(account, countryCode, code);
                } else {
                    ARouter.getInstance()
                            .build("/user/modifyInputPassword")
                            .withString("CountryCode", countryCode)
                            .withInt("ACCOUNT_TYPE", actionType)
                            .withString("code", code)
                            .withString("AccountName", account)
                            .navigation(ModifyCodeInputActivity.this);
                }

            }
        });

        // A non-null user clears every activity, notifies the bundle initializer, and starts the
        // activity registered for the "home" action.
        viewModel.getUserLiveData().observe(this, user1 -> {
            if (user1 != null) {
                AppManager.getInstance().finishAllActivities();
                BizBundleInitializer.onLogin();
                Intent intent = new Intent();
                intent.setAction("home");
                startActivity(intent);
            }
        });

        viewModel.getBindMobileLiveData().observe(this, result -> {
            if ("success".equals(result))
                showBindSuccessDialog();
        });
    }

    /**
     * The countdown restarts before the request, so the resend link turns non-clickable at once;
     * bind codes are requested without the region code.
     */
    private void sendVerificationCode(int actionType, String account, String countryCode, String regionCode) {
        viewModel.startCountDown();
        showLoadingDialog();
        if (actionType == ActionType.BIND_MOBILE.getType()) {
            viewModel.getBindCode(account, countryCode);
        } else {
            viewModel.getCode(account, countryCode, actionType, regionCode);
        }
    }

    @Override
    public ActivityModifyCodeInputBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityModifyCodeInputBinding.inflate(layoutInflater);
    }

    /**
     * Both dialog buttons close this screen.
     */
    private void showBindSuccessDialog() {
        DialogUtil.showSimpleConfirmDialog(this,
                getString(R.string.tip),
                getString(R.string.bind_mobile_success_tip),
                new DialogOnListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
    }
}
