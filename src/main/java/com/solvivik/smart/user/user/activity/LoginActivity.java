/*
 * Handles sign-in on the login screen, either with the account and password or with Google. `init`
 * restores the saved account name and the default country. It sets up two validity flags that the
 * text watchers update to enable the login button, and it builds the Google client that
 * `startGoogleSignIn` needs before any icon click. Country picks and Google results both come back
 * through `onActivityResult`, told apart by request codes 200 and 300. A non-null user from the
 * view model registers push and shows a prompt. When the prompt answers, the app goes home and
 * finishes every activity.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityLoginBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.um.PushHelper;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

@Route(path = "/user/login")
public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> implements View.OnClickListener {
    /**
     * Request code that `onActivityResult` matches to take the country picked on the selection
     * screen. It must differ from `REQUEST_CODE_GOOGLE_SIGN_IN` (300) so the two results are not
     * mixed up.
     */
    public final int REQUEST_CODE_SELECT_COUNTRY = 200;
    /**
     * Starts from `getDefaultCountryCode` and is replaced by the "CountryRegion" extra after a
     * pick. It is passed to `login`, `thirdLogin` and `updateHint`, and shown after the '+' in the
     * country label.
     */
    public String countryRegion;
    public String countryName;
    /**
     * The login button is enabled only while both flags are true. `updateLoginButton` and `init`
     * combine them the same way.
     */
    public boolean isPasswordValid = false;
    public boolean isAccountValid = false;

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        StatusBarUtil.setFittedToolbarStatusBar2(this);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        String accountName = SharedPreferenceUtil.getInstance().getString("AccountName", "");
        binding.etCount.setText(accountName);
        // Uses the same 11-character rule as the account watcher. For example, a saved name of 10
        // characters, or the empty default when nothing is saved, leaves the flag false.
        isAccountValid = accountName.length() >= 11;
        countryRegion = viewModel.getDefaultCountryCode(this);
        countryName = viewModel.getDefaultCountry(this);
        // The account flag follows the restored name and the password flag starts false, so the
        // login button starts disabled until a watcher sets it.
        binding.loginBtn.setEnabled(isPasswordValid && isAccountValid);
        // The watchers are attached after the saved name is set above, so the flag for that text
        // comes from the length check in `init` and not from a callback.
        setupInputWatchers();

        initListener();
        // The label is the name, a '+', then the region. For example, name "China" with region
        // "86" shows "China+86".
        binding.tvCountry.setText(countryName + "+" + countryRegion);
        adjustStatusBar();

        // google第三方登录
        // 检查Google客户端ID配置
        checkGoogleClientId();

        // 初始化Google登录客户端API
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.googld_id))  // 请求ID令牌
                        .requestEmail()  // 请求电子邮件
                        .build());
        // Runs after `countryRegion` is set, so the account hint matches the default country shown
        // in the label.
        viewModel.updateHint(binding.etCount, countryRegion);
    }

    /**
     * 检查配置文件中的Google客户端ID格式是否正确
     */
    public final void checkGoogleClientId() {
         // The value is trimmed so stray whitespace in the resource does not fail the suffix
         // check. A failed check only logs a warning; `init` goes on to build the client with the
         // untrimmed string.
         final String WEB_CLIENT_ID = getString(R.string.googld_id).trim();
        if (!WEB_CLIENT_ID.endsWith(".apps.googleusercontent.com")) {
            Log.w("googld_id",
                    "Invalid server client ID in strings.xml, must end with " +
                            ".apps.googleusercontent.com");
        }
    }

    // 启动Google登录流程的方法
    public final void startGoogleSignIn() {
        // Needs `googleSignInClient`, which `init` builds. The result comes back to
        // `onActivityResult` under request code 300.
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN);  // 使用Intent启动登录活动
    }


    public static final int REQUEST_CODE_GOOGLE_SIGN_IN = 300;  // Google登录请求代码

    public GoogleSignInClient googleSignInClient;  // Google登录客户端实例

    public final void setupInputWatchers() {
        binding.etCount.setOnTextChange(s -> {
            // The account counts as valid at 11 or more characters. No format check is made here.
            isAccountValid = s.length() >= 11;
            updateLoginButton();
        });

        binding.etPwd.setOnTextChange(s -> {
            // Both bounds are inclusive. For example, 5 characters gives false, 6 and 20 give
            // true, and 21 gives false.
            isPasswordValid = s.length() >= 6 && s.length() <= 20;
            updateLoginButton();
        });
    }

    private void initListener() {
        binding.rlCountry.setOnClickListener(this);

        // 监听登录按钮点击事件
        binding.loginBtn.setOnClickListener(view -> {
            // 判断是否输入了账号
            if (TextUtils.isEmpty(binding.etCount.getText())) {
                // The empty checks run before `showLoading`, so an early return never leaves the
                // button spinning.
                ToastUtil.showToast(R.string.please_input_account);
                return;
            }

            // 判断是否输入了密码
            if (TextUtils.isEmpty(binding.etPwd.getText())) {
                ToastUtil.showToast(R.string.please_input_password);
                return;
            }

            // 显示加载状态
            binding.loginBtn.showLoading();

            // 调用登录方法
            viewModel.login(binding.etCount.getText(), countryRegion, binding.etPwd.getText(), null, this);
        });

        // 点击重置密码
        binding.tvRetPassword.setOnClickListener(view -> {
            // Opens the shared code screen with the reset-password type. That screen then hides
            // its agreement row and its third-party logins.
            ARouter.getInstance()
                    .build("/user/register_code")
                    .withInt("ACCOUNT_TYPE", ActionType.RESET_PASSWORD.getType())
                    .navigation(LoginActivity.this);
        });

        // A null user is the only case that stops the spinner here. For a non-null user the
        // spinner keeps running until the prompt result leads to the home screen.
        viewModel.getUserLiveData().observe(this, user -> {
            if (user == null) {
                binding.loginBtn.hideLoading();
            } else {
                //注册推送
                registerPush();
                //登录提示
                viewModel.showPrompt();
            }
        });

        //登录提示结果回调
        viewModel.getPromptLiveData().observe(this, unused -> {
            // The bundle is told about the login before going home. All activities are then
            // finished, so Back cannot return to this screen.
            BizBundleInitializer.onLogin();
            NavigationUtil.goToHomeActivity(viewModel.getThingUser());
            AppManager.getInstance().finishAllActivities();
        });

        //设置第三方登录点击事件
        setupThirdPartyLogins();

    }

    /**
     * 注册推送服务方法
     */
    public final void registerPush() {
        // Push is set up only in the main process, and on a new thread so the UI thread is not
        // held while it starts.
        if (PushHelper.isMainProcess(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.initPush(LoginActivity.this.getApplicationContext());
                }
            }).start();
        }
    }


    public void updateLoginButton() {
        binding.loginBtn.setEnabled(isPasswordValid && isAccountValid);
    }

    @Override
    public String getToolbarTitle() {
        // No toolbar title is shown on this screen.
        return null;
    }


    @Override
    public ActivityLoginBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityLoginBinding.inflate(layoutInflater);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored for both request codes. `resultCode` is not checked, so
        // any returned intent is processed.
        if (data == null) return;
        if (requestCode == REQUEST_CODE_SELECT_COUNTRY) {
            // `getStringExtra` gives null when the extra is absent, and that null then appears in
            // the label as "null".
            countryRegion = data.getStringExtra("CountryRegion");
            countryName = data.getStringExtra("CountryName");
            binding.tvCountry.setText(countryName + "+" + countryRegion);
            viewModel.updateHint(binding.etCount, countryRegion);
        } else if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            // Handle Google Sign-In
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // `getResult` throws `ApiException` when sign-in failed. The catch below turns
                // that into the same failure toast as a missing account or token.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    String idToken = account.getIdToken();
                    if (idToken != null) {
                        LgUtil.logVerbose("firebaseAuthWithGoogle");
                        // Sends the current region along with the Google ID token.
                        viewModel.thirdLogin(countryRegion, account.getIdToken(), this);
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

    @Override
    public void onClick(View v) {
        // Only `rlCountry` is registered with this listener; the other views use lambdas.
        if (v.getId() == R.id.rlCountry) {
            // 跳转至选择国家页面
            ARouter.getInstance()
                    .build("/user/SelectCountryActivity")
                    .navigation(this, REQUEST_CODE_SELECT_COUNTRY);
        }
    }

    /**
     * 设置第三方登录点击事件
     */
    public final void setupThirdPartyLogins() {
        binding.thirdLogin.ivThirdFirst.setOnClickListener(v -> {

        });
        // The second and third icons both start the same Google sign-in flow.
        binding.thirdLogin.ivThirdSecond.setOnClickListener(v -> {
            startGoogleSignIn();
        });
        binding.thirdLogin.ivThirdThird.setOnClickListener(v -> {
            startGoogleSignIn();
        });
    }
}
