/*
 * Account-cancellation screen. It shows a formatted date string and calls
 * AccountViewModel.cancelAccount when the delete button is tapped. On a true result it closes
 * every activity through AppManager; a false result leaves the screen open.
 */
package com.solvivik.smart.user.accout.activity;

import android.view.LayoutInflater;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityDeleteAccountBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.user.accout.viewmodel.AccountViewModel;
import com.solvivik.smart.utils.DateUtils;

/**
 * 账号注销页面.
 */
public class DeleteAccountActivity extends BaseActivity<ActivityDeleteAccountBinding, AccountViewModel> {

    @Override
    public ActivityDeleteAccountBinding inflateBinding(LayoutInflater inflater) {
        return ActivityDeleteAccountBinding.inflate(inflater);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.delete_account);
    }

    @Override
    public void init() {
        // Only a true result acts here; on error cancelAccount posts false after it has already
        // shown the error toast.
        viewModel.getCancelAccountResult().observe(this, isSuccess -> {
            if (isSuccess) {
                AppManager.getInstance().finishAllActivities();
            }
        });
        ActivityDeleteAccountBinding viewBinding = binding;
        viewBinding.cancelTime.setText(DateUtils.getDateOffset(
                8, "yyyy-MM-dd HH:mm:ss"));
        viewBinding.deleteAccountBtn.setOnClickListener(v -> viewModel.cancelAccount());
    }
}
