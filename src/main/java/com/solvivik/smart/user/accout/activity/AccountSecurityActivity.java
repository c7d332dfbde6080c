/*
 * Shows the signed-in account's contact details and routes to phone binding, password change and
 * account deletion. init attaches click listeners and then fills the labels from the SDK's current
 * user. The location label fills in later, once the view model's country list arrives, by matching
 * the user's phone code.
 */
package com.solvivik.smart.user.accout.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityAccountSecurityBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.accout.viewmodel.AccountViewModel;

public class AccountSecurityActivity extends BaseActivity<ActivityAccountSecurityBinding,AccountViewModel> implements View.OnClickListener {

    @Override
    public String getToolbarTitle() {
        return getString(R.string.account_and_security);
    }

    @Override
    public void init() {
        binding.rlProfilePhone.setOnClickListener(this);
        binding.rlModifyPwd.setOnClickListener(this);
        binding.rlEmail.setOnClickListener(this);
        binding.rlDeleteAccount.setOnClickListener(this);
        showAccountInfo();
    }

    @Override
    public ActivityAccountSecurityBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityAccountSecurityBinding.inflate(layoutInflater);
    }

    /**
     * Returns early when the SDK has no user, leaving the layout's own texts in place and skipping
     * the country lookup.
     */
    public final void showAccountInfo(){
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }

        // The mobile number is preferred; the email is shown only when the mobile number is empty.
        binding.tvProfilePhone.setText(!TextUtils.isEmpty(user.getMobile()) ?
                user.getMobile() : user.getEmail());

        // The email label falls back in order: a non-empty email, then the username if it contains
        // an @, otherwise the not-bound string.
        binding.tvEmail.setText(user.getEmail()!=null&&user.getEmail().length()>=1?user.getEmail():user.getUsername().contains("@")?user.getUsername():getString(R.string.not_bind));
        viewModel.loadCountryList(this);
        viewModel.getCountryList().observe(this,countryBeanList->{
            for (CountryBean countryBean : countryBeanList) {
                // The first country whose phone code equals the user's wins; with no match, the
                // location label is left as it was.
                if (user.getPhoneCode().equals(countryBean.getPhoneCode())) {
                    binding.tvAccountLocation.setText(countryBean.getCountryName());
                    break;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_profile_phone) {
            // Passes the BIND_MOBILE type under the ACCOUNT_TYPE extra key.
            startActivity(new Intent(this,AccountTipActivity.class).putExtra("ACCOUNT_TYPE", ActionType.BIND_MOBILE.getType()));
        } else if (id == R.id.rl_email|| id==R.id.rl_account_location) {
            // these rows have no action
        } else if (id == R.id.rl_modify_pwd) {
            ARouter.getInstance().build("/user/change_password").navigation();
        } else if (id == R.id.rl_delete_account) {
            startActivity(new Intent(this,DeleteAccountActivity.class));
        }
    }
}
