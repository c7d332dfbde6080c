/*
 * Keeps the device list of the room now on screen and publishes it, and the room's groups, through
 * LiveData. It keeps that list current through one home SDK listener per device or group.
 * updateRoom is the entry point: it replaces the list, publishes it, picks and filters the groups,
 * then swaps the old listeners for new ones. Listener callbacks go to updateDeviceOnline,
 * updateDevice and updateGroup. Each of these edits the shared devices list in place and publishes
 * that same list object again. Because setValue is used, updateRoom has to be called on the main
 * thread.
 */
package com.solvivik.smart.home.device.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.bean.BaseRoomBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备管理 viewModel
 */
public class DeviceViewModel extends BaseViewModel {

    /**
     * The group and device handles are kept here so that unregisterListeners can detach every
     * listener that registerListeners attached.
     */
    public final List<IThingGroup> groupHandles = new ArrayList<>(); //多控监听者集合
    public final List<IThingDevice> deviceHandles = new ArrayList<>(); //设备监听者集合
    public final MutableLiveData<List<BaseDeviceBean>> devicesLiveData = new MutableLiveData<>(); //获取设备列表数据
    /**
     * This is null until the first updateRoom call, and each update method returns early while it
     * is null or empty.
     */
    public List<BaseDeviceBean> devices;
    public MutableLiveData<HomeBean> homeLiveData = new MutableLiveData<>();

    public MutableLiveData<List<GroupBean>> getGroupsLiveData() {
        return groupsLiveData;
    }

    public MutableLiveData<List<GroupBean>> groupsLiveData = new MutableLiveData<>();

    public DeviceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取设备列表数据
     */
    public MutableLiveData<List<BaseDeviceBean>> getDevicesLiveData() {
        return devicesLiveData;
    }

    /**
     * 更新房间设备
     */
    public void updateRoom(BaseRoomBean baseRoomBean) {
        devices = baseRoomBean.getBaseDeviceBeanList();
        devicesLiveData.setValue(devices);

        //如果是全屋设备用homeId查询，其他房间用房间内的多控列表
        List<GroupBean> groupBeans;
        // A room id of 0 stands for the whole-home view, so its groups come from the SDK cache for
        // the current home id; any other room uses its own group list.
        groupBeans = baseRoomBean.getRoomId() == 0 ? ThingHomeSdk.getDataInstance().getHomeGroupList(TuyaApiManager.getInstance().getHomeId())
                : baseRoomBean.getGroupList();

        //过滤无子设备的多控备
        List<GroupBean> listBean = new ArrayList<>();

        for (GroupBean bean : groupBeans) {
            // Each group gets its member devices attached here, and only groups with at least one
            // member are published; for example, groups A (2 devices) and B (0 devices) publish
            // only A.
            bean.setDeviceBeans(ThingHomeSdk.getDataInstance().getGroupDeviceList(bean.getId()));
            if (bean.getDeviceBeans().size() > 0)
                listBean.add(bean);
        }

        groupsLiveData.setValue(listBean);

        //解绑旧设备与再注册
        unregisterListeners();
        registerListeners(devices);
    }

    public MutableLiveData<HomeBean> getHomeLiveData() {
        return homeLiveData;
    }

    /**
     * 加载家庭数据
     */
    public void loadHomeDetail(int homeId) {
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 更新设备在线状态
     */
    public final void updateDeviceOnline(String devId, boolean isOnline) {
        // The loop only updates entries and never removes them, so its backward direction does not
        // change the result; every entry whose id matches is updated, and entries with an empty id
        // are skipped.
        if (devices == null || devices.size() == 0) return;
        for (int i = devices.size() - 1; i >= 0; i--) {
            DeviceBean device = devices.get(i);
            if (TextUtils.isEmpty(device.getDevId())) continue;
            if (devId.contentEquals(device.getDevId())) {
                devices.get(i).setIsOnline(isOnline);
            }
        }
        // The list is published even when no entry matched.
        devicesLiveData.setValue(devices);
    }

    /**
     * 绑定设备和设备监听者
     */
    public final void registerListeners(List<BaseDeviceBean> devicesList) {
        // A null or empty list registers nothing, which leaves the handle lists empty after the
        // unregister step.
        if (devicesList == null || devicesList.size() == 0) return;
        for (BaseDeviceBean baseDeviceBean : devicesList) {
            if (baseDeviceBean.isGroup()) { //如果是多控设备
                // Group entries are watched by their group id, and all other entries by their
                // device id.
                IThingGroup groupHandle = ThingHomeSdk.newGroupInstance(baseDeviceBean.getGroupId());
                groupHandle.registerGroupListener(new IGroupListener() {
                    @Override
                    public void onGroupRemoved(long groupId) {

                    }

                    @Override
                    public void onGroupInfoUpdate(long groupId) {
                        // Both info changes and dp-code changes rebuild the entry from the SDK's
                        // cached group bean.
                        updateGroup(groupId);
                    }

                    @Override
                    public void onDpUpdate(long groupId, String dpStr) {
                        Log.e("卡号dp点", dpStr);
                    }

                    @Override
                    public void onDpCodeUpdate(long groupId, Map<String, Object> map) {
                        updateGroup(groupId);
                    }
                });
                groupHandles.add(groupHandle);
            } else { //普通设备
                IThingDevice deviceHandle = ThingHomeSdk.newDeviceInstance(baseDeviceBean.getDevId());
                deviceHandles.add(deviceHandle);
                deviceHandle.registerDevListener(new IDevListener() {
                    @Override
                    public void onDpUpdate(String devId, String dpStr) {

                        Log.e("卡号dp点", dpStr);
                    }

                    @Override
                    public void onRemoved(String devId) {
                    }

                    @Override
                    public void onStatusChanged(String devId, boolean onlineStatus) {
                        // Only an online-status change sets the flag directly; network and info
                        // changes rebuild the entry from the SDK cache.
                        updateDeviceOnline(devId, onlineStatus);
                    }

                    @Override
                    public void onNetworkStatusChanged(String devId, boolean status) {
                        updateDevice(devId);
                    }

                    @Override
                    public void onDevInfoUpdate(String devId) {
                        updateDevice(devId);
                    }
                });
            }
        }
    }

    /**
     * 更新设备
     */

    public final void updateDevice(String devId) {
        if (devices == null || devices.size() == 0) return;

        // The SDK cache is read once; when it has no bean for this id the list stays unchanged but
        // is still published.
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean != null) {
            for (int i = devices.size() - 1; i >= 0; i--) {
                DeviceBean device = devices.get(i);
                if (!TextUtils.isEmpty(device.getDevId()) && device.getDevId().equals(devId)) {
                    // The matching entry is replaced with a newly built bean instead of being
                    // modified in place.
                    devices.set(i, DeviceUtils.bundleDevice(bean));
                }
            }
        }
        devicesLiveData.setValue(devices);
    }

    /**
     * 取消监听者和设备之间的绑定
     */
    public final void unregisterListeners() {
        for (IThingDevice deviceHandle : deviceHandles) {
            deviceHandle.unRegisterDevListener();
        }
        for (IThingGroup groupHandle : groupHandles) {
            groupHandle.unRegisterGroupListener();
        }
        // The handle lists are cleared after detaching, so a second call does not detach the same
        // handles again.
        deviceHandles.clear();
        groupHandles.clear();
    }

    /**
     * 更新多控
     */

    public final void updateGroup(long groupId) {
        if (devices == null || devices.size() == 0) return;

        GroupBean bean = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        if (bean != null) {
            for (int i = devices.size() - 1; i >= 0; i--) {
                // Entries are matched by group id and replaced with a bean rebuilt from the cached
                // group.
                if (devices.get(i).getGroupId() == groupId) {
                    devices.set(i, DeviceUtils.bundleGroupBean(bean));
                }
            }
        }
        devicesLiveData.setValue(devices);
    }

}
