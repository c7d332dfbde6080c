/*
 * One screen serves several account flows, picked by the ACCOUNT_TYPE extra: code login, reset
 * password, bind mobile and modify password. The type sets the title and whether the agreement row
 * and third-party logins are shown. Next becomes enabled through `updateNextButtonState` and asks
 * the view model for a code. The message LiveData then decides what happens: "success" opens code
 * input, "IS_EXISTS" shows a dialog, and any other text is shown as a toast. Google sign-in and
 * country selection return through `onActivityResult` under request codes 300 and 200.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityRegisterBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.ToastUtil;

@Route(path = "/user/register_code")
public class RegisterAndCodeLoginActivity extends BaseActivity<ActivityRegisterBinding, LoginViewModel> implements View.OnClickListener {

    public final int REQUEST_CODE_SELECT_COUNTRY = 200;
    /**
     * Read from the intent, and 0 when the extra is missing. It is compared with `ActionType`
     * values and forwarded to `getCode` and to the code input screen.
     */
    public int accountType;
    public String countryName;
    /**
     * `init` fills this from `getDefaultCountryCode` and `countryRegion` from
     * `getDefaultPhoneCode`. After a country pick, both hold the same "CountryRegion" extra.
     */
    public String countryCode;
    public String countryRegion;
    public GoogleSignInClient googleSignInClient;  // Google登录客户端实例

    private void initListener() {
        // `onClick` tells these three views apart by their ids.
        binding.resgisterFirst.rlCountry.setOnClickListener(this);
        binding.resgisterFirst.ivAgree.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        setupThirdPartyLogins();

    }

    // 启动Google登录流程的方法
    private void startGoogleSignIn() {
        // Needs the client that `init` builds before `initListener` attaches the icon clicks.
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN);  // 使用Intent启动登录活动
    }

    public static final int REQUEST_CODE_GOOGLE_SIGN_IN = 300;  // Google登录请求代码

    /**
     * 设置第三方登录点击事件
     */
    private void setupThirdPartyLogins() {
        binding.thirdLogin.ivThirdFirst.setOnClickListener(v -> {

        });
        // The second and third icons both start the same Google sign-in.
        binding.thirdLogin.ivThirdSecond.setOnClickListener(v -> {
            startGoogleSignIn();
        });
        binding.thirdLogin.ivThirdThird.setOnClickListener(v -> {
            startGoogleSignIn();
        });
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        StatusBarUtil.setFittedToolbarStatusBar2(this);
        adjustStatusBar();

        // Built before `initListener`, so the third-party icons always find a client.
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.googld_id))  // 请求ID令牌
                        .requestEmail()  // 请求电子邮件
                        .build());

        accountType = getIntent().getIntExtra("ACCOUNT_TYPE", 0);
        // The third-party block is shown first and then hidden for reset password, bind mobile and
        // modify password. It stays visible for code login and for any type not matched here. An
        // unmatched type also keeps the layout's own title and agreement row.
        binding.thirdLogin.thirdLoginLayout.setVisibility(View.VISIBLE);
        if (accountType == ActionType.LOGIN.getType()) {
            // 验证码登录
            binding.resgisterFirst.tvName.setText(R.string.msg_code_login);
            // Hiding the agreement row also removes the agreement requirement from
            // `updateNextButtonState`.
            binding.resgisterFirst.llPri.setVisibility(View.GONE);
        } else if (accountType == ActionType.RESET_PASSWORD.getType()) {
            // 重置密码
            binding.resgisterFirst.tvName.setText(R.string.forget_password);
            binding.resgisterFirst.llPri.setVisibility(View.GONE);
            binding.thirdLogin.thirdLoginLayout.setVisibility(View.GONE);
        } else if (accountType == ActionType.BIND_MOBILE.getType()) {
            // 绑定手机号
            binding.resgisterFirst.tvName.setText(R.string.bind_mobile_phone);
            binding.resgisterFirst.llPri.setVisibility(View.GONE);
            binding.thirdLogin.thirdLoginLayout.setVisibility(View.GONE);
        } else if (accountType == ActionType.MODIFY_PASSWORD.getType()) {
            // 修改密码
            binding.resgisterFirst.tvName.setText(R.string.modify_pwd);
            binding.resgisterFirst.llPri.setVisibility(View.GONE);
            binding.thirdLogin.thirdLoginLayout.setVisibility(View.GONE);
        }

        // 默认国家名称、国家区号以及国家代码
        countryCode = viewModel.getDefaultCountryCode(this);
        countryName = viewModel.getDefaultCountry(this);
        // The region comes from a different default than `countryCode`; both are later sent to
        // `getCode`.
        countryRegion = viewModel.getDefaultPhoneCode(this);
        binding.resgisterFirst.tvCountry.setText(countryName + "+" + countryCode);
        // 智能填充AccountName
        binding.resgisterFirst.etEmail.setText(SharedPreferenceUtil.getInstance().getString("AccountName", ""));
        binding.resgisterFirst.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());// 设置可点击链接

        // 生成协议链接文本
        binding.resgisterFirst.tvPrivacy.setText(PartClickUtil.createAgreementTextWithPrefix(this, getResources().getString(R.string.thing_private_user_agree_tip) + " ", " " + getResources().getString(R.string.and) + " ", getResources().getString(R.string.user_agreement), getResources().getString(R.string.privacy_policy_title), getResources().getColor(R.color.titleColor)));

        // `setupInputWatchers` checks the button once straight away. Running it after the type
        // branches and the prefill above means that first check sees the final visibility and
        // text.
        initListener();
        setupInputWatchers();
        //获取验证码监听回调
        viewModel.getMessageLiveData().observe(this, msg -> {
            // The loading dialog and the button spinner are cleared on every emission, null
            // included.
            dismissLoadingDialog();
            binding.btnNext.hideLoading();
            if (msg != null) {
                dismissLoadingDialog();
                // "IS_EXISTS" is checked first and returns early, so it never reaches the toast
                // branch.
                if ("IS_EXISTS".equals(msg)) {
                    viewModel.showAccountExitDialog(this);
                    return;
                }
                if (msg.equals("success")) {
                    // Passes the account text, `countryCode`, `accountType` and `countryRegion` on
                    // to the code input screen.
                    ARouter.getInstance().build("/user/codeInput").withString("AccountName", binding.resgisterFirst.etEmail.getText()).withString("CountryCode", countryCode).withInt("ACCOUNT_TYPE", accountType).withString("CountryRegion", countryRegion).navigation(RegisterAndCodeLoginActivity.this);
                } else {
                    // Any other non-null message is shown as the toast text itself.
                    ToastUtil.showInfoToast(msg);
                }
            }
        });

        //更新提示框
        viewModel.updateHint(binding.resgisterFirst.etEmail, countryCode);

        // The spinner stops on any emission from the loading LiveData, whatever its value.
        viewModel.getLoadingLiveData().observe(this, it -> {
            binding.btnNext.hideLoading();
        });
    }

    @Override
    public ActivityRegisterBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityRegisterBinding.inflate(layoutInflater);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果data为null，则函数返回
        if (data == null) {
            return;
        }

        // 如果requestCode为REQUEST_CODE_SELECT_COUNTRY，则执行以下代码
        if (requestCode == REQUEST_CODE_SELECT_COUNTRY) {
            // 从data中获取国家区号和国家名称
            countryRegion = data.getStringExtra("CountryRegion");
            // After a pick, `countryCode` and `countryRegion` hold the same extra, unlike `init`,
            // which takes them from two different defaults.
            countryName = data.getStringExtra("CountryName");
            // 将countryCode赋值为countryRegion
            countryCode = data.getStringExtra("CountryRegion");
            // 更新提示
            viewModel.updateHint(binding.resgisterFirst.etEmail, countryCode);
            // 将国家名称和国家代码拼接并设置到tvCountryCode中
            binding.resgisterFirst.tvCountry.setText(countryName + "+" + countryCode);
        } else if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            // Handle Google Sign-In
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Throws `ApiException` on a failed sign-in. The catch below shows the same
                // failure toast as a missing account or token.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    String idToken = account.getIdToken();
                    if (idToken != null) {
                        LgUtil.logVerbose("firebaseAuthWithGoogle");
                        // This screen sends `countryCode`, not `countryRegion`, along with the ID
                        // token.
                        viewModel.thirdLogin(countryCode, account.getIdToken(), this);
                    } else {
                        ToastUtil.showErrorToast(R.string.login_failed);
                    }

                } else {
                    ToastUtil.showErrorToast(R.string.login_failed);
                }
            } catch (ApiException e) {
                LgUtil.logVerbose("Google sign in failed");
                ToastUtil.showErrorToast(R.string.login_failed);
            }
        }
    }


    public final void updateNextButtonState() {
        // Text such as "abc" has no '@' and so passes as a phone number. No digit or length check
        // is made here.
        boolean isEmail = StringUtil.isEmail(binding.resgisterFirst.etEmail.getText());
        // Text containing '@' must be a valid e-mail address; text without '@' counts as a phone
        // number.
        boolean isMajor = isEmail || !binding.resgisterFirst.etEmail.getText().contains("@");
        // Reset password needs only a country label and a non-empty valid account. Every other
        // type also requires the agreement icon to be selected while the agreement row is shown.
        if (accountType == ActionType.RESET_PASSWORD.getType()) {
            // 重置密码
            binding.btnNext.setEnabled(!TextUtils.isEmpty(binding.resgisterFirst.tvCountry.getText()) && !TextUtils.isEmpty(binding.resgisterFirst.etEmail.getText()) && isMajor);
            // The early return keeps the agreement condition below from applying to reset
            // password.
            return;
        }
        // For code login the agreement row is hidden, so the selected state is ignored. With the
        // row visible, Next stays disabled until `ivAgree` is selected.
        binding.btnNext.setEnabled(!TextUtils.isEmpty(binding.resgisterFirst.tvCountry.getText()) && !TextUtils.isEmpty(binding.resgisterFirst.etEmail.getText()) && isMajor && (binding.resgisterFirst.llPri.getVisibility() != View.VISIBLE || binding.resgisterFirst.ivAgree.isSelected()));
    }

    /**
     * 监听输入事件以启用/禁用下一步按钮
     */
    public final void setupInputWatchers() {
        // Sets the button once before any typing, so pre-filled text counts immediately.
        updateNextButtonState();
        // Only the account text is watched. The agreement toggle re-checks the button in
        // `onClick`.
        binding.resgisterFirst.etEmail.setOnTextChange(s -> updateNextButtonState());
    }

    @Override
    public void onClick(View v) {
        // The country row opens the selection screen under code 200. The agreement icon toggles
        // its state and re-checks the button. Next shows loading and calls `getCode`, and the
        // message or loading LiveData stops the spinner later.
        if (v.getId() == R.id.rlCountry) {
            // 跳转至选择国家页面
            ARouter.getInstance().build("/user/SelectCountryActivity").navigation(this, REQUEST_CODE_SELECT_COUNTRY);
        } else if (v.getId() == R.id.ivAgree) {
            // 设置是否选中用户协议
            binding.resgisterFirst.ivAgree.setSelected(!binding.resgisterFirst.ivAgree.isSelected());
            updateNextButtonState();
        } else if (v.getId() == R.id.btnNext) {
            // 点击下一步按钮
            binding.btnNext.showLoading();
            // 调用viewModel的getCode方法
            viewModel.getCode(binding.resgisterFirst.etEmail.getText(), countryCode, accountType, countryRegion);
        }
    }
}
