/*
 * Declares device, group and room list queries scoped by an OwnerId, a move of one device to
 * another room, and a listener pair plus five event methods for device, group and share-list
 * changes. Each query takes a non-null OwnerId and answers through a success callback typed with
 * DeviceIdList, GroupIdList or RoomList and a separate failed callback. switchDeviceRoom names its
 * second callback errorCallback instead.
 */
package com.calverex.smart.plugin.tunihomedevicelistmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.DeviceIdList;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.GroupIdList;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnDeviceAddBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnDeviceRemovedBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnGroupAddBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnGroupRemovedBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnShareListChangeBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OwnerId;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.RoomList;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.SwitchDeviceBean;

/**
 * @className ITUNIHomeDeviceListManagerSpec
 */
public interface ITUNIHomeDeviceListManagerSpec {
    //注册监听
    void registerHomeListListener(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                   ITUNIChannelCallback<ThingPluginResult> failedCallback);

    /**
     * Takes the same OwnerId as registerHomeListListener; the interface does not say what
     * unregistering without a prior register does, so that is up to the implementation.
     */
    void unregisterHomeListListener(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult> successCallback,
                          ITUNIChannelCallback<ThingPluginResult> failedCallback);

    //获取普通或者共享设备列表
    void getDeviceIdList(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> successCallback,
                         ITUNIChannelCallback<ThingPluginResult> failedCallback);
    //获取共享设备列表列表
    void getShareDeviceIdList(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> successCallback,
                         ITUNIChannelCallback<ThingPluginResult> failedCallback);
    //获取所有房间列表
    void getRoomList(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<RoomList>> successCallback,
                             ITUNIChannelCallback<ThingPluginResult> failedCallback);
    //获取普通或者共享设备列表下所有组设备
    void getGroupIdList(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<GroupIdList>> successCallback,
                             ITUNIChannelCallback<ThingPluginResult> failedCallback);
    //获取普通或者共享设备列表下所有房间内组设备
    void getGroupIdsInRoom(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<GroupIdList>> successCallback,
                        ITUNIChannelCallback<ThingPluginResult> failedCallback);
    //获取共享设备列表下所有组设备
    void getShareGroupIdList(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<GroupIdList>> successCallback,
                              ITUNIChannelCallback<ThingPluginResult> failedCallback);
    //获取所有房间内设备
    void getDeviceIdsInRoom(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> successCallback,
                          ITUNIChannelCallback<ThingPluginResult> failedCallback);
    //获取设备列表，中间带有房间属性
    void getDeviceIdListWithDevId(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> successCallback,
                            ITUNIChannelCallback<ThingPluginResult> failedCallback);
    //切换房间设备
    void switchDeviceRoom(@NonNull SwitchDeviceBean params, ITUNIChannelCallback<ThingPluginResult> successCallback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * This and the next four event methods take one body bean each and no callbacks, so nothing is
     * returned to whoever delivers the event.
     */
    void onHomeDeviceAdd(OnDeviceAddBody onDeviceAddBody);
    /**
     * Removal has its own body type, so add and removal payloads can differ in shape.
     */
    void onHomeDeviceRemoved(OnDeviceRemovedBody onDeviceRemovedBody);
    /**
     * Group add and remove come as their own bodies, apart from device add and remove, matching
     * the split between the device and group list queries.
     */
    void onHomeGroupAdd(OnGroupAddBody onGroupAddBody);
    void onHomeGroupRemoved(OnGroupRemovedBody onGroupRemovedBody);
    /**
     * Share-list changes use one body for every kind of change, unlike devices and groups, which
     * split add from remove.
     */
    void onShareListChange(OnShareListChangeBody onShareListChangeBody);
}
