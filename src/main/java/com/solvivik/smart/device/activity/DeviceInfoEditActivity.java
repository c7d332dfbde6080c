/*
 * Shows the room names from DeviceInfoEditManageViewModel as tags and reports the chosen tag back
 * to it. Each emission of getRoomNames is passed to the tag adapter, and a tag selection sends the
 * first selected index to setSelectedIndex.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.databinding.ActivityDeviceInfoEditBinding;
import com.solvivik.smart.device.viewmodel.DeviceInfoEditManageViewModel;
import com.solvivik.smart.view.adapter.TagAdapter;

public class DeviceInfoEditActivity extends BaseActivity<ActivityDeviceInfoEditBinding, DeviceInfoEditManageViewModel> {

    public TagAdapter tagAdapter;

    @Override
    public String getToolbarTitle() {
        // No toolbar title string is supplied for this screen.
        return null;
    }

    @Override
    public void init() {
        tagAdapter = new TagAdapter(this);

        binding.tagLayout.setAdapter(tagAdapter);
        binding.tagLayout.setTagCheckedMode(1);

        viewModel.getRoomNames().observe(this, strings -> tagAdapter.addItems(strings));

        binding.tagLayout.setOnTagSelectListener((parent, selectedList) -> {
            // An empty selection leaves the view model's previous index untouched.
            if (selectedList.size() > 0) {
                viewModel.setSelectedIndex(selectedList.get(0));
            }
        });
    }

    @Override
    public ActivityDeviceInfoEditBinding inflateBinding(LayoutInflater inflater) {
        return ActivityDeviceInfoEditBinding.inflate(inflater);
    }
}
