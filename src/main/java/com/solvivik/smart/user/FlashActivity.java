/*
 * Runs an entry screen that first asks for privacy consent, then sends a logged-in user to
 * MainActivity or offers login and register. init shows the consent popup with the login and
 * register buttons visible and the ad area hidden; if consent is already stored, it calls
 * checkLoginAndNavigate instead. checkLoginAndNavigate asks ThingHomeSdk whether a user is logged
 * in. If so, it starts MainActivity by class name, carrying push extras copied by
 * attachPushExtras; otherwise it keeps the buttons shown. login and register navigate through
 * ARouter, and register passes ActionType.REGISTER's code.
 */
package com.solvivik.smart.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.XPopup;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityFlashBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.updapte.CheckUpdateUtil;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.view.PrivacyPopupView;

@Route(path = "/user/FlashActivity")
public class FlashActivity extends BaseActivity<ActivityFlashBinding, LoginViewModel> {
    @Override
    public String getToolbarTitle() {
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBar(this);
        // With no stored consent the buttons are shown behind the popup; confirming only stores
        // consent and calls initApp, so this screen does not navigate by itself.
        if (!SharedPreferenceUtil.getInstance().getBoolean("ConsentPrivacy", false)) {
            binding.tvLogin.setVisibility(View.VISIBLE);
            binding.ivBg.setVisibility(View.VISIBLE);
            binding.tvRegister.setVisibility(View.VISIBLE);
            binding.rlAd.setVisibility(View.GONE);
            Activity activity = this;
            XPopup.Builder builder = new XPopup.Builder(activity);
            // The popup cannot be closed with Back, so the user has to either confirm or cancel.
            builder.dismissOnBackPressed(false);
            builder.asCustom(new PrivacyPopupView(activity,  new DialogOnListener() {
                @Override
                public void onCancel() {

                    FlashActivity.this.finish();
                }

                @Override
                public void onConfirm() {
                    SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
                    BaseApplication.getInstance().initApp();
                }
            })).show();
        } else {
            // Consent is already stored, so the login check runs at once.
            checkLoginAndNavigate();
        }
        // The version text is set in both branches and is prefixed with "V ".
        binding.tvVersionName.setText("V " + CheckUpdateUtil.getCurrentVersionName());
    }

    public void login(View view) {
        ARouter.getInstance().build("/user/login").navigation();
    }

    @Override
    public ActivityFlashBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityFlashBinding.inflate(layoutInflater);
    }

    public void register(View view) {
        // ACCOUNT_TYPE carries REGISTER's code, 1, to the registration code screen.
        ARouter.getInstance().build("/user/register_code")
                .withInt("ACCOUNT_TYPE", ActionType.REGISTER.getType()).navigation();
    }

    /**
     * Uses the same first-key-wins order as in ChangeLanguageActivity, but hw_link is copied as
     * received, without decoding.
     */
    private Intent attachPushExtras(Intent intent) {
        if (getIntent() != null) {
            if (getIntent().hasExtra("custom")) {
                String customMsg = getIntent().getStringExtra("custom");
                if (!TextUtils.isEmpty(customMsg)) {
                    intent.putExtra("custom", customMsg);
                }
                return intent;
            }
            if (getIntent().hasExtra("hw_link")) {
                String hwStr = getIntent().getStringExtra("hw_link");
                if (!TextUtils.isEmpty(hwStr)) {
                    intent.putExtra("hw_link", hwStr);
                }

                return intent;
            }
            if (getIntent().hasExtra("skipContent")) {
                String vivoStr = getIntent().getStringExtra("skipContent");
                if (!TextUtils.isEmpty(vivoStr)) {
                    intent.putExtra("skipContent", vivoStr);
                }

                return intent;
            }
            if (getIntent().hasExtra("mi_link")) {
                String miStr = getIntent().getStringExtra("mi_link");
                if (!TextUtils.isEmpty(miStr)) {
                    intent.putExtra("mi_link", miStr);
                }

                return intent;
            }
            if (getIntent().hasExtra("FCM_link")) {
                String fcmStr = getIntent().getStringExtra("FCM_link");
                if (!TextUtils.isEmpty(fcmStr)) {
                    intent.putExtra("FCM_link", fcmStr);
                }

                return intent;
            }
            if (getIntent().hasExtra("shortcut_dev_id") &&
                    getIntent().hasExtra("url") &&
                    "thingSmart://pinned_shortcut".equals(getIntent().getStringExtra("url"))) {
                String shortcutDevId = getIntent().getStringExtra("shortcut_dev_id");
                if (!TextUtils.isEmpty(shortcutDevId)) {
                    intent.putExtra("shortcut_dev_id", shortcutDevId);
                    intent.putExtra("url", "thingSmart://pinned_shortcut");
                }
            }
        }
        return intent;
    }

    /**
     * The consent check is repeated because this public method can be called before consent is
     * stored.
     */
    public void checkLoginAndNavigate() {
        // 同意隐私协议才可以做下一步操作
        if (!SharedPreferenceUtil.getInstance().getBoolean("ConsentPrivacy", false)) {
            return;
        }
        // 已登录则进入主页面
        if (ThingHomeSdk.getUserInstance() != null && ThingHomeSdk.getUserInstance().isLogin())
        {
            // Makes the background transparent and hides the buttons while MainActivity starts;
            // this screen does not finish itself here.
            binding.rootRef.setBackgroundColor(ContextCompat.getColor(FlashActivity.this, R.color.transparent));
            binding.tvLogin.setVisibility(View.GONE);
            binding.ivBg.setVisibility(View.GONE);
            binding.tvRegister.setVisibility(View.GONE);

            Intent intent = new Intent();
            // MainActivity is named by a string in this app's package, so the intent resolves only
            // if that class exists there.
            intent.setClassName(getPackageName(), "com.solvivik.smart.home.activity.MainActivity");
            startActivity(attachPushExtras(intent));
        } else {
            // No logged-in user: the login and register buttons stay available and the ad
            // container stays hidden.
            binding.tvLogin.setVisibility(View.VISIBLE);
            binding.ivBg.setVisibility(View.VISIBLE);
            binding.tvRegister.setVisibility(View.VISIBLE);
            binding.rlAd.setVisibility(View.GONE);
        }
    }
}
