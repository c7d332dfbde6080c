package com.calverex.smart.plugin.tunihomedevicelistmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback;
import com.calverex.smart.device.list.data.DataApiImpl;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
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
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Bridges a home's device list to the TUNI channel. The ownerId is the home id. The current
 * home's devices and groups come from the device-list data layer, another home's from the home
 * SDK; shared devices and groups, rooms and the room of each device from the home SDK's data.
 * Add, remove and share events come from the home SDK's listeners.
 */
public class TUNIHomeDeviceListManager extends ThingBaseUniPlugin implements ITUNIHomeDeviceListManagerSpec {
    private final IDeviceDataApi mDeviceDataApi = new DataApiImpl();
    /** One status listener per home registered through registerHomeListListener. */
    private final Map<Long, IThingHomeStatusListener> mHomeStatusListeners = new HashMap<>();

    /** The shared lists belong to the user, not to a home: registered while any home listens. */
    private final IThingHomeChangeListener mShareListener = new IThingHomeChangeListener() {
        @Override
        public void onHomeAdded(long homeId) {
        }

        @Override
        public void onHomeInvite(long homeId, String homeName) {
        }

        @Override
        public void onHomeRemoved(long homeId) {
        }

        @Override
        public void onHomeInfoChanged(long homeId) {
        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
            OnShareListChangeBody body = new OnShareListChangeBody();
            body.deviceIds = deviceIds(sharedDeviceList);
            onShareListChange(body);
        }

        @Override
        public void onSharedGroupList(List<GroupBean> sharedGroupList) {
            OnShareListChangeBody body = new OnShareListChangeBody();
            body.groupIds = groupIds(sharedGroupList);
            onShareListChange(body);
        }

        @Override
        public void onServerConnectSuccess() {
        }
    };

    public TUNIHomeDeviceListManager(TUNIContext uniInstance) {
        super(uniInstance);
    }

    /** What a fetched home hands on: its devices and groups, and the home bean (null if unknown). */
    private interface HomeLists {
        void onHome(long homeId, List<DeviceBean> devices, List<GroupBean> groups, HomeBean home);
    }

    /** The home id of the request, or 0 after reporting INCORRECT_PARAM. */
    private long homeId(OwnerId params, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            long homeId = Long.parseLong(params.ownerId);
            if (homeId > 0) {
                return homeId;
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "ownerId is not valid");
        return 0;
    }

    private void fetchHome(OwnerId params, ITUNIChannelCallback<ThingPluginResult> error, HomeLists lists) {
        long homeId = homeId(params, error);
        if (homeId == 0) {
            return;
        }
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (family != null && family.getCurrentHomeId() == homeId) {
            mDeviceDataApi.fetchDevList(new IDeviceRequestCallback() {
                @Override
                public void onSuccess(List<DeviceBean> devices, List<GroupBean> groups) {
                    lists.onHome(homeId, devices, groups, ThingHomeSdk.getDataInstance().getHomeBean(homeId));
                }

                @Override
                public void onError(String code, String msg) {
                    TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, code, msg);
                }
            }, true, false);
        } else {
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    lists.onHome(homeId, bean.getDeviceList(), bean.getGroupList(), bean);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMsg);
                }
            });
        }
    }

    private static List<String> deviceIds(List<DeviceBean> devices) {
        List<String> ids = new ArrayList<>();
        if (devices != null) {
            for (DeviceBean device : devices) {
                ids.add(device.getDevId());
            }
        }
        return ids;
    }

    private static List<String> groupIds(List<GroupBean> groups) {
        List<String> ids = new ArrayList<>();
        if (groups != null) {
            for (GroupBean group : groups) {
                ids.add(String.valueOf(group.getId()));
            }
        }
        return ids;
    }

    /** The home's own ids followed by the shared ones, each once. */
    private static List<String> withShared(List<String> own, List<String> shared) {
        LinkedHashSet<String> all = new LinkedHashSet<>(own);
        all.addAll(shared);
        return new ArrayList<>(all);
    }

    private static DeviceIdList deviceIdList(List<String> ids) {
        DeviceIdList list = new DeviceIdList();
        list.deviceIds = ids;
        return list;
    }

    private static GroupIdList groupIdList(List<String> ids) {
        GroupIdList list = new GroupIdList();
        list.groupIds = ids;
        return list;
    }

    /** The home's rooms in order, each with the home's devices and groups the SDK places in it. */
    private static List<RoomList.Room> rooms(long homeId, List<DeviceBean> devices, List<GroupBean> groups) {
        List<RoomList.Room> rooms = new ArrayList<>();
        for (RoomBean roomBean : ThingHomeSdk.getDataInstance().getHomeRoomList(homeId)) {
            RoomList.Room room = new RoomList.Room();
            room.roomId = String.valueOf(roomBean.getRoomId());
            room.name = roomBean.getName();
            room.deviceIds = new ArrayList<>();
            room.groupIds = new ArrayList<>();
            for (DeviceBean device : devices) {
                RoomBean deviceRoom = ThingHomeSdk.getDataInstance().getDeviceRoomBean(device.getDevId());
                if (deviceRoom != null && deviceRoom.getRoomId() == roomBean.getRoomId()) {
                    room.deviceIds.add(device.getDevId());
                }
            }
            for (GroupBean group : groups) {
                RoomBean groupRoom = ThingHomeSdk.getDataInstance().getGroupRoomBean(group.getId());
                if (groupRoom != null && groupRoom.getRoomId() == roomBean.getRoomId()) {
                    room.groupIds.add(String.valueOf(group.getId()));
                }
            }
            rooms.add(room);
        }
        return rooms;
    }

    private static List<DeviceBean> sharedDevices(HomeBean home) {
        return home == null ? new ArrayList<>() : home.getSharedDeviceList();
    }

    private static List<GroupBean> sharedGroups(HomeBean home) {
        return home == null ? new ArrayList<>() : home.getSharedGroupList();
    }

    /**
     * Registering a home twice keeps one listener, so each change is sent once.
     */
    @Override
    public void registerHomeListListener(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                         ITUNIChannelCallback<ThingPluginResult> failedCallback) {
        long homeId = homeId(params, failedCallback);
        if (homeId == 0) {
            return;
        }
        if (!mHomeStatusListeners.containsKey(homeId)) {
            if (mHomeStatusListeners.isEmpty()) {
                ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(mShareListener);
            }
            IThingHomeStatusListener listener = newHomeStatusListener(String.valueOf(homeId));
            mHomeStatusListeners.put(homeId, listener);
            ThingHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(listener);
        }
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void unregisterHomeListListener(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                           ITUNIChannelCallback<ThingPluginResult> failedCallback) {
        long homeId = homeId(params, failedCallback);
        if (homeId == 0) {
            return;
        }
        unregister(homeId);
        TUNIResultUtil.success(successCallback);
    }

    private void unregister(long homeId) {
        IThingHomeStatusListener listener = mHomeStatusListeners.remove(homeId);
        if (listener != null) {
            ThingHomeSdk.newHomeInstance(homeId).unRegisterHomeStatusListener(listener);
            if (mHomeStatusListeners.isEmpty()) {
                ThingHomeSdk.getHomeManagerInstance().unRegisterThingHomeChangeListener(mShareListener);
            }
        }
    }

    private IThingHomeStatusListener newHomeStatusListener(String ownerId) {
        return new IThingHomeStatusListener() {
            @Override
            public void onDeviceAdded(String devId) {
                OnDeviceAddBody body = new OnDeviceAddBody();
                body.ownerId = ownerId;
                body.deviceId = devId;
                onHomeDeviceAdd(body);
            }

            @Override
            public void onDeviceRemoved(String devId) {
                OnDeviceRemovedBody body = new OnDeviceRemovedBody();
                body.ownerId = ownerId;
                body.deviceId = devId;
                onHomeDeviceRemoved(body);
            }

            @Override
            public void onGroupAdded(long groupId) {
                OnGroupAddBody body = new OnGroupAddBody();
                body.ownerId = ownerId;
                body.groupId = String.valueOf(groupId);
                onHomeGroupAdd(body);
            }

            @Override
            public void onGroupRemoved(long groupId) {
                OnGroupRemovedBody body = new OnGroupRemovedBody();
                body.ownerId = ownerId;
                body.groupId = String.valueOf(groupId);
                onHomeGroupRemoved(body);
            }

            @Override
            public void onMeshAdded(String meshId) {
            }
        };
    }

    /** The home's devices followed by the devices shared with the user. */
    @Override
    public void getDeviceIdList(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> successCallback,
                                ITUNIChannelCallback<ThingPluginResult> failedCallback) {
        fetchHome(params, failedCallback, (homeId, devices, groups, home) -> TUNIResultUtil.success(successCallback,
                deviceIdList(withShared(deviceIds(devices), deviceIds(sharedDevices(home))))));
    }

    @Override
    public void getShareDeviceIdList(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> successCallback,
                                     ITUNIChannelCallback<ThingPluginResult> failedCallback) {
        fetchHome(params, failedCallback, (homeId, devices, groups, home) ->
                TUNIResultUtil.success(successCallback, deviceIdList(deviceIds(sharedDevices(home)))));
    }

    @Override
    public void getRoomList(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<RoomList>> successCallback,
                            ITUNIChannelCallback<ThingPluginResult> failedCallback) {
        fetchHome(params, failedCallback, (homeId, devices, groups, home) -> {
            RoomList list = new RoomList();
            list.rooms = rooms(homeId, devices, groups);
            TUNIResultUtil.success(successCallback, list);
        });
    }

    /** The home's groups followed by the groups shared with the user. */
    @Override
    public void getGroupIdList(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<GroupIdList>> successCallback,
                               ITUNIChannelCallback<ThingPluginResult> failedCallback) {
        fetchHome(params, failedCallback, (homeId, devices, groups, home) -> TUNIResultUtil.success(successCallback,
                groupIdList(withShared(groupIds(groups), groupIds(sharedGroups(home))))));
    }

    /** The groups that are in a room, room by room. */
    @Override
    public void getGroupIdsInRoom(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<GroupIdList>> successCallback,
                                  ITUNIChannelCallback<ThingPluginResult> failedCallback) {
        fetchHome(params, failedCallback, (homeId, devices, groups, home) -> {
            List<String> ids = new ArrayList<>();
            for (RoomList.Room room : rooms(homeId, devices, groups)) {
                ids.addAll(room.groupIds);
            }
            TUNIResultUtil.success(successCallback, groupIdList(ids));
        });
    }

    @Override
    public void getShareGroupIdList(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<GroupIdList>> successCallback,
                                    ITUNIChannelCallback<ThingPluginResult> failedCallback) {
        fetchHome(params, failedCallback, (homeId, devices, groups, home) ->
                TUNIResultUtil.success(successCallback, groupIdList(groupIds(sharedGroups(home)))));
    }

    /** The devices that are in a room, room by room. */
    @Override
    public void getDeviceIdsInRoom(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> successCallback,
                                   ITUNIChannelCallback<ThingPluginResult> failedCallback) {
        fetchHome(params, failedCallback, (homeId, devices, groups, home) -> {
            List<String> ids = new ArrayList<>();
            for (RoomList.Room room : rooms(homeId, devices, groups)) {
                ids.addAll(room.deviceIds);
            }
            TUNIResultUtil.success(successCallback, deviceIdList(ids));
        });
    }

    /** The home's own devices, each with its room id ("0" when it is in no room). */
    @Override
    public void getDeviceIdListWithDevId(@NonNull OwnerId params, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> successCallback,
                                         ITUNIChannelCallback<ThingPluginResult> failedCallback) {
        fetchHome(params, failedCallback, (homeId, devices, groups, home) -> {
            DeviceIdList list = deviceIdList(deviceIds(devices));
            list.deviceRoomIds = new LinkedHashMap<>();
            for (String devId : list.deviceIds) {
                list.deviceRoomIds.put(devId, "0");
            }
            for (RoomList.Room room : rooms(homeId, devices, groups)) {
                for (String devId : room.deviceIds) {
                    list.deviceRoomIds.put(devId, room.roomId);
                }
            }
            TUNIResultUtil.success(successCallback, list);
        });
    }

    /**
     * Moves the device into the room (out of the room it was in).
     */
    @Override
    public void switchDeviceRoom(@NonNull SwitchDeviceBean params, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        long roomId;
        try {
            roomId = Long.parseLong(params.roomId);
        } catch (NumberFormatException e) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, "roomId is not valid");
            return;
        }
        ThingHomeSdk.newRoomInstance(roomId).addDevice(params.deviceId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(successCallback);
            }
        });
    }

    @Override
    public void onHomeDeviceAdd(OnDeviceAddBody onDeviceAddBody) {
        sendEvent("onHomeDeviceAdd", onDeviceAddBody);
    }

    @Override
    public void onHomeDeviceRemoved(OnDeviceRemovedBody onDeviceRemovedBody) {
        sendEvent("onHomeDeviceRemoved", onDeviceRemovedBody);
    }

    @Override
    public void onHomeGroupAdd(OnGroupAddBody onGroupAddBody) {
        sendEvent("onHomeGroupAdd", onGroupAddBody);
    }

    @Override
    public void onHomeGroupRemoved(OnGroupRemovedBody onGroupRemovedBody) {
        sendEvent("onHomeGroupRemoved", onGroupRemovedBody);
    }

    @Override
    public void onShareListChange(OnShareListChangeBody onShareListChangeBody) {
        sendEvent("onShareListChange", onShareListChangeBody);
    }

    private void sendEvent(String name, Object body) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDeviceListManager." + name, body);
        }
    }

    /** Releases every home's listener and the shared-list listener. */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        for (Long homeId : new ArrayList<>(mHomeStatusListeners.keySet())) {
            unregister(homeId);
        }
    }
}
