/*
 * Loads a home's details from the SDK, merges its own and shared devices and groups, and splits
 * them into those assigned to the current room and all others. Each list is sorted and published
 * through LiveData. Add, remove, reorder and rename requests go to an SDK room instance built from
 * the stored roomId. loadRoomData sets roomId and homeId, and every later request reads them. Add
 * and remove share resultCallback, which on success reloads both lists with the stored ids, so a
 * moved item changes sides.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomSettingViewModel extends BaseViewModel {

    /**
     * Stored by loadRoomData so room operations and the reload in resultCallback target the same
     * room; both stay 0 until set.
     */
    public long roomId;
    public long homeId;

    /**
     * Devices and groups of the home not assigned to roomId; roomDevices holds the rest, and each
     * item is in exactly one of the two.
     */
    public MutableLiveData<List<BaseDeviceBean>> outsideDevices = new MutableLiveData<>();
    public MutableLiveData<List<BaseDeviceBean>> roomDevices = new MutableLiveData<>();

    public MutableLiveData<String> roomName = new MutableLiveData<>();

    public RoomSettingViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * On error only the loading state is cleared and both lists keep their old contents; on
     * success the lists are reloaded before the manager is told the data changed.
     */
    public IResultCallback resultCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            LogUtils.e("onResponseException" + error);
            postLoadingSuccessAsync();
        }

        @Override
        public void onSuccess() {
            postLoadingSuccessAsync();
            loadRoomData(roomId, homeId);
            TuyaApiManager.getInstance().changeDataSuccess();
        }
    };

    public MutableLiveData<List<BaseDeviceBean>> getOutsideDevices() {
        return outsideDevices;
    }

    public MutableLiveData<List<BaseDeviceBean>> getRoomDevices() {
        return roomDevices;
    }

    public MutableLiveData<String> getRoomName() {
        return roomName;
    }

    /**
     * 加载房间数据
     *
     * @param roomId 房间ID
     */
    public void loadRoomData(long roomId, long homeId) {
        // Saved before the asynchronous request so callbacks fired later still see these ids.
        this.roomId = roomId;
        this.homeId = homeId;
        // The result arrives asynchronously; on error it is only logged and the LiveData values
        // are left as they were.
        ThingHomeSdk.newHomeInstance(homeId)
                .getHomeDetail(new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean homeBean) {
                        //分类同房间设备
                        classifyDevices(roomId, homeBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LogUtils.e(errorMsg);
                    }
                });
    }

    /**
     * A device or group goes to the room list only when the SDK reports a room whose id equals
     * roomId; a null room or a different id sends it to the outside list. Results are published
     * with setValue, which LiveData allows only on the main thread.
     */
    public final void classifyDevices(long roomId, HomeBean homeBean) {
        List<BaseDeviceBean> roomDevices = new ArrayList<>();
        List<BaseDeviceBean> outsideDevices = new ArrayList<>();
        List<DeviceBean> deviceList = homeBean.getDeviceList();
        List<DeviceBean> sharedDeviceList = homeBean.getSharedDeviceList();
        // Shared devices are appended only when both lists exist and the shared list is non-empty,
        // so the loop below covers owned and shared devices together.
        if (deviceList != null && sharedDeviceList != null && sharedDeviceList.size() > 0) {
            deviceList.addAll(sharedDeviceList);
        }
        List<GroupBean> groupBeans = homeBean.getGroupList();
        List<GroupBean> sharedGroupList = homeBean.getSharedGroupList();
        if (groupBeans != null && sharedGroupList != null && sharedGroupList.size() > 0) {
            groupBeans.addAll(sharedGroupList);
        }
        //加载设备区分
        for (DeviceBean deviceBean : deviceList) {
            RoomBean roomBean = ThingHomeSdk.getDataInstance()
                    .getDeviceRoomBean(deviceBean.getDevId());

            if (roomBean != null && roomBean.getRoomId() == roomId) {
                roomDevices.add(DeviceUtils.bundleDevice(deviceBean));
            } else {
                outsideDevices.add(DeviceUtils.bundleDevice(deviceBean));
            }
        }

        //加载分组区分
        for (GroupBean groupBean : groupBeans) {
            RoomBean groupRoomBean = ThingHomeSdk.getDataInstance()
                    .getGroupRoomBean(groupBean.getId());

            if (groupRoomBean != null && groupRoomBean.getRoomId() == roomId) {
                roomDevices.add(DeviceUtils.bundleGroupBean(groupBean));
            } else {
                outsideDevices.add(DeviceUtils.bundleGroupBean(groupBean));
            }
        }

        //房间外与房间内设备排序（含分组）
        DeviceUtils.sortDeviceRoomList(outsideDevices);
        DeviceUtils.sortDeviceRoomList(roomDevices);
        // The local lists shadow the fields, so the qualifier is needed to publish to the
        // LiveData.
        this.outsideDevices.setValue(outsideDevices);
        this.roomDevices.setValue(roomDevices);
    }

    /**
     * 添加设备到房间
     *
     * @param baseDeviceBean 设备
     */
    public void addDeviceToRoom(BaseDeviceBean baseDeviceBean) {
        postShowLoading();
        IThingRoom room = ThingHomeSdk.newRoomInstance(roomId);
        // Own and shared groups are addressed by group id through the group call; everything else
        // is treated as a device and uses its device id.
        if (baseDeviceBean.isGroup() || baseDeviceBean.isShareGroup()) {
            room.addGroup(baseDeviceBean.getGroupId(), resultCallback);
        } else {
            room.addDevice(baseDeviceBean.getDevId(), resultCallback);
        }
    }

    /**
     * 从房间中删除设备
     *
     * @param baseDeviceBean 设备
     */
    public void removeDeviceFromRoom(BaseDeviceBean baseDeviceBean) {
        postShowLoading();
        IThingRoom room = ThingHomeSdk.newRoomInstance(roomId);
        if (baseDeviceBean.isGroup() || baseDeviceBean.isShareGroup()) {
            room.removeGroup(baseDeviceBean.getGroupId(), resultCallback);
        } else {
            room.removeDevice(baseDeviceBean.getDevId(), resultCallback);
        }
    }

    /**
     * 对房间的设备进行排序
     *
     * @param devices 房间设备
     */
    public void sortDevicesInRoom(List<BaseDeviceBean> devices) {
        postShowLoading();
        // The request list keeps the order of devices, so each item's position becomes its new
        // place in the room.
        List<DeviceAndGroupInRoomBean> deviceAndGroupInRoomBeans = new ArrayList<>();
        for (BaseDeviceBean device : devices) {
            DeviceAndGroupInRoomBean deviceAndGroupInRoomBean = new DeviceAndGroupInRoomBean();
            deviceAndGroupInRoomBean.setType(device.isGroup() ? 5 : 6); //5群组，6设备
            deviceAndGroupInRoomBean.setId(device.getDevId());
            deviceAndGroupInRoomBeans.add(deviceAndGroupInRoomBean);
        }

        // On error only the loading state is cleared; on success a toast is shown and the manager
        // is notified, but the lists are not reloaded here.
        ThingHomeSdk.newRoomInstance(roomId).sortDevInRoom(deviceAndGroupInRoomBeans, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                postLoadingSuccessAsync();
            }

            @Override
            public void onSuccess() {
                postLoadingSuccessAsync();
                showToastShort(getString(R.string.success));
                TuyaApiManager.getInstance().changeDataSuccess();
            }
        });
    }

    /**
     * 更改房间名称的对话框
     */
    public void showRenameDialog(AppCompatActivity appCompatActivity, String currentName) {
        String title = getString(R.string.room_name);
        String cancelText = "";
        DialogUtil.showInputDialog(appCompatActivity, title, cancelText, currentName, (
                newName) -> {
            // A null or empty name is rejected with a toast before any SDK call, and the loading
            // state is never shown for it.
            if (TextUtils.isEmpty(newName)) {
                showToastShort(getString(R.string.room_name_not_empty));
            } else {
                postShowLoading();

                ThingHomeSdk.newRoomInstance(roomId).updateRoom(newName,
                        new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                LogUtils.e("onResponseException" + error);
                                postLoadingSuccessAsync();
                            }

                            @Override
                            public void onSuccess() {

                                // The visible name changes only after the server confirms the
                                // update, so a failed rename leaves the old name in place.
                                RoomSettingViewModel.this.roomName.setValue(newName);
                                TuyaApiManager.getInstance().changeDataSuccess();
                                postLoadingSuccessAsync();
                            }
                        });
            }
        });
    }
}
