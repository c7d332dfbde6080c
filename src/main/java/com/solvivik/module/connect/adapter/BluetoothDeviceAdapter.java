/*
 * Binds each Device in the list to an item_blue row, showing the name and the address of its
 * wrapped Bluetooth device in two text views; the base adapter holds the list and calls convert
 * once for each visible row.
 */
package com.solvivik.module.connect.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.bean.Device;

import org.jetbrains.annotations.NotNull;

/**
 * 蓝牙设备列表适配器
 * @constructor Create empty Bluetooth device adapter
 */
public class BluetoothDeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    public BluetoothDeviceAdapter() {
        super(R.layout.item_blue);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Device device) {
        holder.setText(R.id.tv_blue,device.getBluetoothDevice().getName());
        holder.setText(R.id.tv_blue_addr,device.getBluetoothDevice().getAddress());
    }
}
