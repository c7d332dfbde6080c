/*
 * Shows the devices that can be picked for a scene and sends a tapped item to the next screen
 * according to its choose type. init builds the adapter from the constructor's list, attaches the
 * click handler, and shows either the list or the empty-state text. Action items are checked
 * first: a group with no devices, or a ZigBee sub-device that is offline, shows a toast instead of
 * opening the action detail screen. Condition items go straight to the datapoint list screen, and
 * both screens receive the same scene object as an extra.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.device.databinding.DeviceChooseFragmentBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.constant.DeviceChooseType;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.device.DeviceChooseItem;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.activity.MiffyConditionDatapointListActivity;
import com.solvivik.smart.scene.activity.MiffyDeviceActionDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyDeviceChooseAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.ToastUtil;

import java.util.List;

/**
 * 设备选择Fragment
 **/

@SuppressLint("NonConstantResourceId")
public class MiffyDeviceChooseFragment extends BaseFragment<DeviceChooseFragmentBinding, SceneViewModel> {

    /**
     * The click handler reads items from this list by adapter position, so it must hold the same
     * items, in the same order, as the adapter built from it.
     */
    public final List<DeviceChooseItem> deviceItems;
    public int chooseMode;
    public final NormalScene scene;

    public MiffyDeviceChooseFragment(int chooseMode, List<DeviceChooseItem> deviceItems, NormalScene scene) {
        this.chooseMode = chooseMode;
        this.deviceItems = deviceItems;
        this.scene = scene;
    }

    @Override
    public void init() {
        MiffyDeviceChooseAdapter deviceChooseAdapter = new MiffyDeviceChooseAdapter(deviceItems);
        deviceChooseAdapter.setOnItemClickListener((adapter, view, position) -> {
            //设备列表item的点击事件
            DeviceChooseItem deviceChooseItem = deviceItems.get(position);
            // Action items pass the group and ZigBee checks below before the action detail screen
            // opens; a failed check shows a toast and returns without navigating.
            if (DeviceChooseType.DEVICE_CHOOSE_ACTION == deviceChooseItem.getChooseType()) {//设备功能点列表
                if (deviceChooseItem.getDeviceType() == DeviceType.GROUP_DEVICE) {
                    // The string device id is parsed as a long for the group lookup, so a
                    // non-numeric id would throw NumberFormatException here.
                    if (isGroupEmpty(Long.parseLong(deviceChooseItem.getDeviceId()))) {
                        ToastUtil.showInfoToast(getString(R.string.scene_group_none));
                        return;
                    }
                }
                // When no device is found for the id, the online check is skipped and navigation
                // goes ahead; getDevice is called again for each property read.
                if (DeviceUtil.INSTANCE.getDevice(deviceChooseItem.getDeviceId()) != null){
                    if (DeviceUtil.INSTANCE.getDevice(deviceChooseItem.getDeviceId()).isZigBeeSubDev() && !DeviceUtil.INSTANCE.getDevice(deviceChooseItem.getDeviceId()).getIsOnline()) {
                        ToastUtil.showInfoToast(getString(R.string.scene_zigbee_offline));
                        return;
                    }
                }
                // The device type is sent as the enum constant's name string, not as the enum
                // itself.
                startActivity(new Intent(requireContext(), MiffyDeviceActionDetailActivity.class)
                        .putExtra("extra_device_id", deviceChooseItem.getDeviceId())
                        .putExtra("extra_device_type", deviceChooseItem.getDeviceType().name())
                        .putExtra("extra_scene_detail_data", scene));
            } else if (DeviceChooseType.DEVICE_CHOOSE_CONDITION == deviceChooseItem.getChooseType()) {//功能点列表
                // Condition items carry no device type and skip the group and online checks.
                startActivity(new Intent(requireContext(), MiffyConditionDatapointListActivity.class)
                        .putExtra("extra_device_id", deviceChooseItem.getDeviceId())
                        .putExtra("extra_scene_detail_data", scene));
            }
        });
        binding.rvDeviceChoose.setAdapter(deviceChooseAdapter);
        // A null list and an empty list are handled the same way: the list is hidden and the empty
        // text is shown.
        if (deviceItems != null && deviceItems.size() > 0) {
            binding.rvDeviceChoose.setVisibility(View.VISIBLE);
            binding.tvDeviceEmpty.setVisibility(View.GONE);
        } else {
            binding.rvDeviceChoose.setVisibility(View.GONE);
            binding.tvDeviceEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public DeviceChooseFragmentBinding inflateBinding(LayoutInflater inflater) {
        return DeviceChooseFragmentBinding.inflate(inflater);
    }

    /**
     * 判断组是否没有设备
     *
     * @param groupId 组ID
     * @return 是否
     */
    public final Boolean isGroupEmpty(Long groupId) {
        // A null result from getGroupDevices counts as empty; the boxed Boolean returned is
        // unboxed by the caller's if.
        List<DeviceBean> deviceList = DeviceUtil.INSTANCE.getGroupDevices(groupId);
        return deviceList == null || deviceList.isEmpty();
    }
}
