/*
 * Shows one received share in detail: the remark name, the sender's mobile number and the shared
 * devices. It reuses MyReceiveShareViewModel and loads the detail for the member id passed in the
 * intent. Tapping the remark row opens the view model's rename dialog. A later nickname emission
 * overwrites only the remark text, leaving the devices and mobile number as loaded.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.ShareDeviceDetailAdapter;
import com.solvivik.smart.device.databinding.ActivityMyReceiveShareEditBinding;
import com.solvivik.smart.device.viewmodel.MyReceiveShareViewModel;

public class MyReceiveShareEditActivity extends BaseActivity<ActivityMyReceiveShareEditBinding, MyReceiveShareViewModel> {

    public ShareDeviceDetailAdapter deviceAdapter = new ShareDeviceDetailAdapter();

    @Override
    public String getToolbarTitle() {
        return getString(R.string.share_details);
    }

    @Override
    public void init() {
        binding.remarkBinding.labelText.setText(R.string.remark);
        binding.recyclerView.setAdapter(deviceAdapter);
        // When the intent carries no member id, -1 is passed to the view model.
        viewModel.loadUserDetail(getIntent().getLongExtra(Constant.memberIdKey, -1));
        // Fills all three parts from one detail object; the remark text here can later be replaced
        // by the nickname observer below.
        viewModel.getUserDetail().observe(this, detail -> {
            binding.remarkBinding.valueText.setText(detail.getRemarkName());
            binding.fromText.setText(detail.getMobile());
            deviceAdapter.setList(detail.getDevices());
        });
        binding.remarkBinding.getRoot().setOnClickListener(v -> {
            viewModel.showRenameDialog(this);
        });
        viewModel.getNickname().observe(this, nickname -> {
            binding.remarkBinding.valueText.setText(nickname);
        });
    }

    @Override
    public ActivityMyReceiveShareEditBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityMyReceiveShareEditBinding.inflate(layoutInflater);
    }
}
