/*
 * Shows the about screen: the current version, an update row, a tappable agreement and privacy
 * line, a row that copies a contact address to the clipboard, and an ad switch. The ad switch
 * state lives in shared preferences under Constant.adSwitchStatusKey and defaults to on when
 * nothing is stored, and the switch image is set from that stored value. The update row's views
 * are handed to CheckUpdateUtil both when the screen starts and when the row is tapped.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityAboutAppBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.updapte.CheckUpdateUtil;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SystemUtil;
import com.solvivik.smart.utils.ToastUtil;

/**
 * AboutAppActivity
 */
public class AboutAppActivity extends BaseActivity<ActivityAboutAppBinding, LoginViewModel> implements View.OnClickListener {
    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * Mirror of the stored ad switch state. The click handler reloads it from preferences before
     * toggling, so the stored value, not this field, decides the next state.
     */
    public boolean switchOn;
    @SuppressLint("StringFormatInvalid")
    @Override
    public void init() {
        boolean status = SharedPreferenceUtil.getInstance().get(Constant.adSwitchStatusKey, true);
        this.switchOn = status;
        updateSwitchImage(status);
        binding.llUpdate.setOnClickListener(this::onClick);
        binding.tvOldVersion.setText(String.format(getString(R.string.old_version), CheckUpdateUtil.getCurrentVersionName()));

        // LinkMovementMethod is what lets the clickable spans in the agreement text receive taps.
        binding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPrivacy.setText(PartClickUtil.createAgreementTextWithPrefix(this,
            "",
            " " + getResources().getString(R.string.and) + " ",
            getResources().getString(R.string.user_agreement),
            getResources().getString(R.string.privacy_policy_title),
            getResources().getColor(R.color.titleColor)));

        CheckUpdateUtil.bindUpdateViews(this, binding.llUpdate, binding.tvNewVersion, binding.viewRedTip);
        binding.llInformation.setOnClickListener(view -> {
            ToastUtil.showInfoToast(getString(R.string.thing_copied));
            SystemUtil.copyToClipboard(this, getString(R.string.infomation_email));
        });
        binding.llAdSwitch.setOnClickListener(view -> {
            // switchOn keeps the stored state before toggling
            switchOn = SharedPreferenceUtil.getInstance().get(Constant.adSwitchStatusKey, true);
            // The image and the stored value both take the inverse, so a stored true becomes false
            // in both places. With no stored value, the default true turns into false.
            updateSwitchImage(!switchOn);
            SharedPreferenceUtil.getInstance().put(Constant.adSwitchStatusKey, !switchOn);
        });

    }

    public final void updateSwitchImage(boolean status) {
        binding.ivSwitch.setImageResource(status ? R.drawable.switch_on : R.drawable.switch_off);
    }

    @Override
    public ActivityAboutAppBinding inflateBinding(LayoutInflater inflater) {
        return ActivityAboutAppBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        // Tapping the update row rebinds the update views through CheckUpdateUtil, the same call
        // init makes.
        if (v.getId() == R.id.ll_update) {
            CheckUpdateUtil.bindUpdateViews(this, binding.llUpdate, binding.tvNewVersion, binding.viewRedTip);
        }
    }

}
