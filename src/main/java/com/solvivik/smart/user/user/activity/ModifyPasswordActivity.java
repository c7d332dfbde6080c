/*
 * Lets the user change their password. Done is enabled only while both the current and the new
 * password are 6 to 20 characters long. Done sends both values to `modifyPassword`, and the screen
 * closes when the view model's modify result emits.
 */
package com.solvivik.smart.user.user.activity;

import android.view.LayoutInflater;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityModifyPasswordBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.user.user.viewmodel.ModifyPasswordViewModel;

public class ModifyPasswordActivity extends BaseActivity<ActivityModifyPasswordBinding, ModifyPasswordViewModel> {

    @Override
    public String getToolbarTitle() {
        return getString(R.string.modify_pwd);
    }

    @Override
    public void init() {

        // Each watcher checks the field it watches against the other field's current text, so
        // editing either one updates the button. For example, 8 and 5 characters keeps Done
        // disabled.
        binding.btnDone.setEnabled(false);
        binding.etPassword.setOnTextChange(s -> {
            binding.btnDone.setEnabled(s.length() >= 6 && s.length() <= 20 && binding.etNewPassword.getText().length() >= 6 && binding.etNewPassword.getText().length() <= 20);
        });
        binding.etNewPassword.setOnTextChange(s -> {
            binding.btnDone.setEnabled(s.length() >= 6 && s.length() <= 20 && binding.etPassword.getText().length() >= 6 && binding.etPassword.getText().length() <= 20);
        });
        binding.btnDone.setOnClickListener(v -> viewModel.modifyPassword(binding.etPassword.getText(), binding.etNewPassword.getText()));

        // Any emission closes the screen, whatever value it carries.
        viewModel.getModifyResult().observe(this, unused -> ModifyPasswordActivity.this.finish());
    }

    @Override
    public ActivityModifyPasswordBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityModifyPasswordBinding.inflate(layoutInflater);
    }


}
