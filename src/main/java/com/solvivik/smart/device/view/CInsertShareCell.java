/*
 * Supplies a device detail menu row that opens DeviceShareActivity for the current device.
 * onCreate reads the current device id from IPluginDeviceDetailInfoService, show decides from that
 * id whether the row appears, onCreateView inflates the row and onBindView sets its title and
 * click action. The context and devId stored by onCreate are used later by the click handler and
 * by show, so onCreate has to run first.
 */
package com.solvivik.smart.device.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.archer.api.bean.IThingBaseData;
import com.calverex.smart.archer.api.cell.IArcherCell;
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareService;
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.activity.DeviceShareActivity;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public class CInsertShareCell implements IArcherCell {

    /**
     * Null or empty means no current device; the click handler then does nothing and show returns
     * false.
     */
    public String devId;
    public Context context;
    public DetailItemDeviceInfoBinding binding;

    @Override
    public void onCreate(@Nullable Context context) {
        this.context = context;
        IPluginDeviceDetailInfoService service = (IPluginDeviceDetailInfoService) MicroServiceManager.getInstance().findServiceByInterface(IPluginDeviceDetailInfoService.class.getName());
        devId = service.getCurrentDevId();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout parameters and adding the row
        // is left to the caller.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_device_info, parent, false);
    }

    @Nullable
    @Override
    public IThingBaseData onBindView(@NotNull View view) {
        binding = DetailItemDeviceInfoBinding.bind(view);
        binding.menuListTitle.setText(R.string.menu_title_share);
        binding.getRoot().setOnClickListener(v -> {
            if (TextUtils.isEmpty(devId)) {
                return;
            }
            // The id is checked against ThingHomeSdk's device data on each click, so a device not
            // known there opens nothing.
            DeviceBean devBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (null == devBean) {
                return;
            }
            context.startActivity(new Intent(context, DeviceShareActivity.class)
                    .putExtra("device_id", devBean.getDevId()));
        });

        // Returns no data object; the cell only prepares the view.
        return null;
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle bundle) {

    }

    @Override
    public void onRestoreInstanceState(@NotNull Bundle bundle) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {

    }

    @Nullable
    @Override
    public Object show(@NotNull Continuation<? super Boolean> continuation) {
        // The Continuation is not used: the answer comes back directly as a Boolean, and an empty
        // devId gives false without querying the share service.
        if (TextUtils.isEmpty(devId)) {
            return false;
        }
        AbsDeviceShareService absDeviceShareService = (AbsDeviceShareService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceShareService.class.getName());
        return absDeviceShareService.isSupportDeviceShare(devId);
    }
}
