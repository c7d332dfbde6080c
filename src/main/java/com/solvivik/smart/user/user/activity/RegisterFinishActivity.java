/*
 * Collects the nickname, sex and birthday that finish sign-up, then either resets the password or
 * registers the account. The intent's ACCOUNT_TYPE picks which one. Both paths report back through
 * the view model's LiveData. A user value stores the profile locally and calls onLoginSuccess. The
 * prompt LiveData, fired from saveUserAndEnter, moves to the home screen. Any message stops the
 * button spinner, and the message "IS_EXISTS" also offers a jump to login with the account name
 * filled in.
 */
package com.solvivik.smart.user.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityRegisterFinishBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.user.utils.NumberPickerUtils;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;

@Route(path = "/user/registerFinish")
public class RegisterFinishActivity extends BaseActivity<ActivityRegisterFinishBinding, LoginViewModel> {

    public int accountType;
    public String birthday;

    @Override
    public ActivityRegisterFinishBinding inflateBinding(LayoutInflater inflater) {
        return ActivityRegisterFinishBinding.inflate(inflater);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void init() {
        StatusBarUtil.setFittedToolbarStatusBar2(this);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        adjustStatusBar();
        Intent intent = getIntent();
        String accountName = intent.getStringExtra("AccountName");
        String regionCode = intent.getStringExtra("CountryCode");
        String inputCode = intent.getStringExtra("code");
        String password = intent.getStringExtra("reset_password");
        // Defaults to 0 when the extra is absent, which takes the register branch unless
        // RESET_PASSWORD's type is 0.
        accountType = intent.getIntExtra("ACCOUNT_TYPE", 0);
        // initData must run before any result can arrive, because it registers the prompt observer
        // that does the home navigation.
        initData();
        binding.btnFinish.setOnClickListener(v -> {
            binding.btnFinish.showLoading();
            if (accountType == ActionType.RESET_PASSWORD.getType()) {
                viewModel.resetPassword(accountName, regionCode, inputCode, password,this);
            } else {
                viewModel.register(accountName, regionCode, inputCode, password);
            }
        });
        viewModel.getUserLiveData().observe(this, user -> {
            // Tells the business bundles about the login before the profile is saved and the next
            // screen is opened.
            BizBundleInitializer.onLogin();
            this.saveUserAndEnter(user,this);
        });
        viewModel.getMessageLiveData().observe(this, message -> {
            // Only this exact message opens the dialog. The second observer below still hides the
            // loading state for every message, including this one.
            if (message.equals("IS_EXISTS")) {
                DialogUtil.showSimpleConfirmDialog(this,
                        getString(R.string.tip),
                        getString(R.string.account_is_exit), new DialogOnListener() {
                            @Override
                            public void onConfirm() {
                                // Opens login with the account name already filled in, so an
                                // existing account can sign in instead of registering again.
                                ARouter.getInstance().build("/user/login")
                                        .withString("AccountName", accountName).navigation(RegisterFinishActivity.this);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
        viewModel.getMessageLiveData().observe(this, s -> binding.btnFinish.hideLoading());
        setupViews();
    }

    private void initData(){
        // Sets the button's starting state from any text already present, because the listener
        // below only fires on later edits.
        binding.btnFinish.setEnabled(!TextUtils.isEmpty(binding.userName.getText()));
        binding.userName.setOnTextChange(text -> {
            binding.btnFinish.setEnabled(!TextUtils.isEmpty(text));
        });
        viewModel.getPromptLiveData().observe(this, v -> {
            // Navigates with the SDK's current user, not the user passed to saveUserAndEnter.
            NavigationUtil.goToHomeActivity(ThingHomeSdk.getUserInstance().getUser());
        });
    }

    public final void saveUserAndEnter(User user, Context context) {
        binding.btnFinish.hideLoading();
        // A null user only ends the loading state. Nothing is stored and no prompt is fired.
        if (user == null) {
            binding.btnFinish.hideLoading();
            return;
        }
        viewModel.showPrompt();
        UserBean userBean = new UserBean();
        // Stores 1 when the male option is selected and 2 otherwise; selectSex keeps exactly one
        // option selected.
        userBean.setSex(binding.rlMale.isSelected() ? 1 : 2);
        userBean.setNickName(binding.userName.getText());
        // Holds the last value set by the picker callback, or null if that callback has not run.
        userBean.setBirthday(birthday);
        userBean.setTyUid(user.getUid());
        userBean.setMobile(user.getEmail());
        userBean.setRegionCode(user.getPhoneCode());
        // The nickname, uid and the whole UserBean are kept in shared preferences under their
        // Constant keys before the view model is told about the login.
        SharedPreferenceUtil.getInstance().put(Constant.userNickNameKey, binding.userName.getText());
        SharedPreferenceUtil.getInstance().put(Constant.uidKey, user.getUid());
        SharedPreferenceUtil.getInstance().put(Constant.registerUserBeanKey, userBean);
        viewModel.onLoginSuccess(userBean, context);
    }

    public final void initBirthdayPicker() {
        NumberPickerUtils.setupPickers(this, binding.yearPicker, binding.monthPicker, binding.dayPicker,
                timeStr->{
                    // Each picker change overwrites the field with the string form of the parsed
                    // date text.
                    birthday = String.valueOf(DateUtils.parseChineseDate(timeStr));
                });
    }

    public final void selectSex(boolean isMale) {
        binding.rlMale.setSelected(isMale);
        binding.rlFemale.setSelected(!isMale);
        // The selected option gets white text and the other gets the dark grey colour, matching
        // the selected background state.
        binding.tvMale.setTextColor(getResources().getColor(isMale? R.color.white:R.color.color_333333));
        binding.tvFemale.setTextColor(getResources().getColor((!isMale)? R.color.white:R.color.color_333333));
    }

    public final void setupViews() {
        // Male is the default selection, so a user who never taps either option is saved with sex
        // 1.
        selectSex(true);
        binding.rlFemale.setOnClickListener(view -> selectSex(false));
        binding.rlMale.setOnClickListener(view ->selectSex(true));
        initBirthdayPicker();
    }

}
