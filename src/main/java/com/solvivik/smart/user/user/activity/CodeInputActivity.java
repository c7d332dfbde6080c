/*
 * Screen where the user types a verification code sent to a phone account, then acts on it
 * according to ACCOUNT_TYPE from the intent: log in, bind a mobile number, or check the code and
 * go on to set a password. The view model's countdown starts with the screen and drives the
 * description text, which offers a clickable resend only when the countdown reaches zero. Results
 * come back through the LiveData observers registered in init, which close the loading dialog,
 * toast failures and navigate.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.wynsbin.vciv.VerificationCodeInputView;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityCodeInputBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

/**
 * 验证码输入的页面
 */
@Route(path = "/user/codeInput")
public class CodeInputActivity extends BaseActivity<ActivityCodeInputBinding, LoginViewModel> {


    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * Kept so the check-code observer can pass the entered code to the password screen after the
     * check succeeds.
     */
    public String verificationCode;

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        StatusBarUtil.setFittedToolbarStatusBar2(this);
        adjustStatusBar();

        // Starting the countdown here blocks resend from the moment the screen opens, because the
        // observer below shows the timer text with no click action until the countdown reaches
        // zero.
        viewModel.startCountDown();

        String account = getIntent().getStringExtra("AccountName");
        String countryCode = getIntent().getStringExtra("CountryCode");
        String countryRegion = getIntent().getStringExtra("CountryRegion");
        String codeAlreadySend = getString(R.string.code_already_send);
        String codeResend = getString(R.string.code_resend);
        // Falls back to 0 when the extra is absent; onComplete treats any type other than login or
        // bind mobile as a code check.
        int type = getIntent().getIntExtra("ACCOUNT_TYPE", 0);
        binding.tvCodeDes.setMovementMethod(LinkMovementMethod.getInstance());

        // This span carries the resend action and is put back whenever the countdown reaches zero.
        SpannableStringBuilder text = PartClickUtil.createClickableText(codeAlreadySend,
            "",
            account + "  " + codeResend,
            getResources().getColor(R.color.titleColor), v -> resendCode(type, account, countryCode, countryRegion));
        binding.tvCodeDes.setText(text);

        viewModel.getCountDownLiveData().observe(this, countDown -> {
            if (countDown == 0) {
                binding.tvCodeDes.setText(text);
            } else {
                // While counting, the text is rebuilt with the remaining value, for example the
                // account, the resend label and (30 plus the seconds unit), and with a null click
                // handler so the resend part cannot be tapped.
                SpannableStringBuilder resendText = PartClickUtil.createClickableText(codeAlreadySend,
                    "",
                    account + "  " + codeResend + "(" + countDown + getString(R.string.second_time_unit) + ")",
                    getResources().getColor(R.color.titleColor), null);
                binding.tvCodeDes.setText(resendText);
            }
        });
        viewModel.getMessageLiveData().observe(this, message -> {
            dismissLoadingDialog();
            // The literal text success means the request went through and needs no toast; any
            // other non-null message is shown.
            if (message != null && !message.equals("success")) {
                ToastUtil.showInfoToast(message);
            }
        });
        binding.codeView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                verificationCode = code;
                //验证码输入完成后执行输入验证码的回调
                if (type == ActionType.LOGIN.getType()) {
                    viewModel.login(account, countryCode, null, code, CodeInputActivity.this);
                } else {
                    if (type == ActionType.BIND_MOBILE.getType()) {
                        viewModel.bindMobile(account, countryCode, code);
                    } else {
                        // Only this branch shows the loading dialog here; the check-code and
                        // message observers dismiss it.
                        showLoadingDialog();
                        viewModel.checkCode(account, countryCode, code, countryRegion, type);
                    }
                }
            }

            @Override
            public void onInput() {
            }
        });
        viewModel.getUserLiveData().observe(this, user -> {
            if (user != null) {
                // Clearing every open activity before sending the home intent means back cannot
                // return to the login screens.
                AppManager.getInstance().finishAllActivities();
                BizBundleInitializer.onLogin();
                Intent intent = new Intent();
                intent.setAction("home");
                startActivity(intent);
            }
        });
        viewModel.getBindMobileLiveData().observe(this, result -> {
            if ("success".equals(result)) {
                showBindSuccessDialog();
            }
        });
        viewModel.getCheckCodeLiveData().observe(this, result -> {
            dismissLoadingDialog();
            if (result) {
                // CountryRegion is not forwarded; the password screen receives the code saved in
                // verificationCode.
                ARouter.getInstance().build("/user/inputPassword")
                    .withString("CountryCode", countryCode)
                    .withInt("ACCOUNT_TYPE", type)
                    .withString("code", verificationCode)
                    .withString("AccountName", account).navigation(this);
            }
        });
    }

    /**
     * Restarts the countdown so resend becomes non-clickable again, then requests a new code. Bind
     * mobile uses its own request with no region, while every other type sends the region taken
     * from the intent.
     */
    public final void resendCode(int type, String account, String countryCode, String countryRegion) {
        viewModel.startCountDown();
        showLoadingDialog();
        if (type == ActionType.BIND_MOBILE.getType()) {
            viewModel.getBindCode(account, countryCode);
        } else {
            viewModel.getCode(account, countryCode, type, countryRegion);
        }
    }

    public final void showBindSuccessDialog() {
        // Both dialog buttons close this screen.
        DialogUtil.showSimpleConfirmDialog(this, getString(R.string.tip), getString(R.string.bind_mobile_success_tip), new DialogOnListener() {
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

    @Override
    public ActivityCodeInputBinding inflateBinding(LayoutInflater inflater) {
        return ActivityCodeInputBinding.inflate(inflater);
    }
}
