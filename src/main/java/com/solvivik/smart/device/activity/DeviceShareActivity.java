/*
 * Lists the users a device is shared with and lets the user add or remove them. The list comes
 * from the view model's share users. It is loaded once in init and again whenever
 * AddDeviceShareActivity returns RESULT_OK. Removal goes through confirmRemoveShare.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.DeviceShareAdapter;
import com.solvivik.smart.device.databinding.ActivityDeviceShareBinding;
import com.solvivik.smart.device.viewmodel.DeviceShareViewModel;

/**
 * 设备共享管理
 */
@Route(path = "/device/DeviceShareActivity")
public class DeviceShareActivity extends BaseActivity<ActivityDeviceShareBinding, DeviceShareViewModel> {
    /**
     * The adapter is created at field initialization, so it already exists when init attaches it.
     */
    public DeviceShareAdapter adapter = new DeviceShareAdapter();

    @Override
    public String getToolbarTitle() {
        return getString(R.string.device_share_str);
    }

    @Override
    public void init() {
        binding.recyclerView.setAdapter(adapter);
        viewModel.getShareUsers().observe(this, users -> adapter.setList(users));
        viewModel.queryShareUsers();
        binding.addShareButton.setOnClickListener(v -> {
            // The device id from the view model is passed along under device_id, with request code
            // 100.
            startActivityForResult(new Intent(this, AddDeviceShareActivity.class)
                    .putExtra("device_id", viewModel.getDevId()), 100);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the delete child view triggers removal; this.adapter is needed because the
            // lambda's own adapter parameter hides the field.
            if (view.getId() == R.id.tvDelete){
                viewModel.confirmRemoveShare(this, this.adapter.getItem(position));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result reloads the list; the request code is not checked.
        if (resultCode == RESULT_OK) {
            viewModel.queryShareUsers();
        }
    }

    @Override
    public ActivityDeviceShareBinding inflateBinding(LayoutInflater inflater) {
        return ActivityDeviceShareBinding.inflate(inflater);
    }
}
