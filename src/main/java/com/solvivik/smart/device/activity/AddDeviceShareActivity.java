/*
 * Collects an account and a region for sharing a device and hands them to DeviceShareViewModel.
 * Choosing a region opens SelectCountryActivity with request code 100. Its reply stores the region
 * code in the view model and shows the country name. The done action submits the typed account
 * through addShare. When the view model reports success, the screen returns RESULT_OK, which
 * DeviceShareActivity uses to reload its share list.
 */
package com.solvivik.smart.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityAddDeviceShareBinding;
import com.solvivik.smart.device.viewmodel.DeviceShareViewModel;

/**
 * 添加设备共享用户
 */
public class AddDeviceShareActivity extends BaseActivity<ActivityAddDeviceShareBinding, DeviceShareViewModel> {
    @Override
    public String getToolbarTitle() {
        return getString(R.string.device_share);
    }

    @Override
    public void init() {
        setTitle(getString(R.string.done));
        setTitleBarVisible(true);
        binding.regionBinding.labelText.setText(R.string.app_region);
        // The default country name is shown until a region is picked, and this activity sets the
        // view model's country code only from a picker reply.
        binding.regionBinding.valueText.setText(R.string.default_country);
        binding.regionBinding.getRoot().setOnClickListener(v ->
                ARouter.getInstance().build("/user/SelectCountryActivity").navigation(this, 100));
        viewModel.getShareSuccess().observe(this, result -> {
            // A false emission keeps the screen open; only true closes it with RESULT_OK.
            if (result) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onRightClick(View v) {
        // The raw field text is passed as typed, whether or not it is empty.
        viewModel.addShare(binding.etAccount.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies that carry data and match request 100 are applied: the CountryName extra is
        // shown and the CountryRegion extra becomes the view model's country code.
        if (data != null) {
            if (requestCode == 100){
                String countryName = data.getStringExtra("CountryName");
                viewModel.setCountryCode(data.getStringExtra("CountryRegion"));
                binding.regionBinding.valueText.setText(countryName);
            }
        }
    }

    @Override
    public ActivityAddDeviceShareBinding inflateBinding(LayoutInflater inflater) {
        return ActivityAddDeviceShareBinding.inflate(inflater);
    }
}
