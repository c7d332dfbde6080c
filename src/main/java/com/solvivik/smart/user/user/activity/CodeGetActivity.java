package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityGetCodeBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.ToastUtil;

/**
 * CodeGetActivity
 */
public class CodeGetActivity extends BaseActivity<ActivityGetCodeBinding, LoginViewModel> {

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    @Override
    public void init() {
        StatusBarUtil.setFittedToolbarStatusBar2(this);
        setTitleBarColor(getResources().getColor(R.color.app_bar_bg));
        adjustStatusBar();
        String account = getIntent().getStringExtra("AccountName");
        String countryCode = getIntent().getStringExtra("CountryCode");
        // Both extras go into one "code-account" label; a missing extra shows as the text "null".
        binding.tvDes.setText(String.format(getString(R.string.click_to_get_the_verification_code_which_will_be_sent_to_your_mobile_phone), countryCode + "-" + account));
        binding.btnLogin.setOnClickListener(v ->
        {
            binding.btnLogin.showLoading();
            // The action type is always RESET_PASSWORD, and the region comes from the SDK's
            // current user domain rather than from an extra.
            viewModel.getCode(account, countryCode, ActionType.RESET_PASSWORD.getType(), ThingHomeSdk.getUserInstance().getUser().getDomain().getRegionCode());
        });
        viewModel.getMessageLiveData().observe(this, result -> {
            binding.btnLogin.hideLoading();
            // Only the exact text "success" moves on; any other message is shown, and leaves the
            // user on this screen.
            if (result != null && result.equals("success")) {
                Intent intent = new Intent(this, CodeInputActivity.class);
                // These extra keys must match the ones CodeInputActivity reads; CountryRegion is
                // the same region that was used for the code request.
                startActivity(intent.putExtra("AccountName", account)
                    .putExtra("ACCOUNT_TYPE", ActionType.RESET_PASSWORD.getType())
                    .putExtra("CountryCode", countryCode)
                    .putExtra("CountryRegion", ThingHomeSdk.getUserInstance().getUser().getDomain().getRegionCode()));
                // This screen is closed so Back from code entry does not return to it.
                finish();
            } else if (result != null) {
                ToastUtil.showInfoToast(result);
            }
        });
        // A failed request is toasted by the view model, which then sends a loading event.
        viewModel.getLoadingLiveData().observe(this, it -> binding.btnLogin.hideLoading());
    }

    @Override
    public ActivityGetCodeBinding inflateBinding(LayoutInflater inflater) {
        return ActivityGetCodeBinding.inflate(inflater);
    }
}
