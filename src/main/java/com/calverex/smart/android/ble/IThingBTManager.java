package com.calverex.smart.android.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.android.ble.api.BluetoothDevicesCallback;

import java.util.List;

/**
 * 蓝牙管理器接口
 * <p>
 *     该接口提供蓝牙设备连接状态查询、系统已连接设备查询及经典蓝牙设备连接查询等功能
 * </p>
 */
public interface IThingBTManager {

    /**
     * 根据关键词包含查询蓝牙连接情况
     *
     * @param nameContains 设备名称关键词
     *
     * @return 是否有设备名称包含该关键词的已连接蓝牙设备
     */
    boolean isBtConnectedByNameContain(String nameContains);

    /**
     * 根据设备唯一id查询蓝牙设备连接状况
     *
     * @param devId 设备唯一id
     *
     * @return 是否连接蓝牙
     */
    boolean isBtConnected(String devId);

    /**
     * 查询系统已连接蓝牙设备列表
     *
     * @return 系统已连接蓝牙设备列表
     */
    List<BluetoothDevice> getSystemConnectDeviceList();

    /**
     * 根据mac地址查询蓝牙连接情况
     *
     * @param mac 蓝牙设备mac地址
     *
     * @return 该mac地址设备是否蓝牙连接
     */
    boolean isBtConnectedByMac(String mac);

    /**
     * 获取经典蓝牙设备连接列表
     *
     * @param context Context
     * @param callback BluetoothDevicesCallback
     */
    void getConnectedClassicDevices(Context context, @NonNull final BluetoothDevicesCallback callback);

}
