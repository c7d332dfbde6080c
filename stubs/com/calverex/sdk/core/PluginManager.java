// Stand-in for the smart-home cloud SDK (com.calverex): registry of SDK plugins; the camera and P2P plugins of this stand-in are present
package com.calverex.sdk.core;

import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.camera.ipccamerasdk.ThingIPCPluginImpl;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginManager {
    private static final Map<Class<?>, Object> plugins = new ConcurrentHashMap<>();

    static {
        ThingIPCPluginImpl camera = new ThingIPCPluginImpl();
        plugins.put(com.calverex.smart.android.camera.sdk.api.IThingIPCPlugin.class, camera);
        plugins.put(com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin.class, camera);
        plugins.put(IThingUserAggregationPlugin.class, (IThingUserAggregationPlugin) () -> new IThingUserAggregationPlugin.UserCoreManager() {
            @Override
            public boolean isLogin() { return ThingHomeSdk.getUserInstance().isLogin(); }

            @Override
            public User getUser() { return ThingHomeSdk.getUserInstance().getUser(); }
        });
        plugins.put(IThingUserPlugin.class, (IThingUserPlugin) () -> new IThingUserPlugin.UserInstance() {
            @Override
            public User getUser() { return ThingHomeSdk.getUserInstance().getUser(); }

            @Override
            public void getCommonServices(com.calverex.smart.android.network.Business.ResultListener<com.calverex.smart.android.user.bean.CommonConfigBean> listener) {
                listener.onFailure(new BusinessResponse(false, "API_NOT_AVAILABLE", "common config needs the cloud"), null, "common.config");
            }
        });
        plugins.put(IThingHomePlugin.class, new IThingHomePlugin() {
            @Override
            public HomeInstance newHomeInstance(long homeId) {
                return new HomeInstance() {
                    @Override
                    public HomeBean getHomeBean() { return ThingHomeSdk.getDataInstance().getHomeBean(homeId); }

                    @Override
                    public List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> devices) {
                        List<RoomBean> rooms = new ArrayList<>();
                        for (DeviceBean d : devices) {
                            RoomBean r = ThingHomeSdk.getDataInstance().getDeviceRoomBean(d.getDevId());
                            if (r != null && !rooms.contains(r)) rooms.add(r);
                        }
                        return rooms;
                    }

                    @Override
                    public List<RoomBean> queryRoomInfoByGroup(List<GroupBean> groups) {
                        List<RoomBean> rooms = new ArrayList<>();
                        for (GroupBean g : groups) {
                            RoomBean r = ThingHomeSdk.getDataInstance().getGroupRoomBean(g.getId());
                            if (r != null && !rooms.contains(r)) rooms.add(r);
                        }
                        return rooms;
                    }
                };
            }

            @Override
            public DataInstance getDataInstance() {
                return roomId -> ThingHomeSdk.getDataInstance().getRoomBean(roomId);
            }
        });
    }

    /** The device plugin: devices from the in-memory cloud; retained MQTT messages go to the listeners registered here. */
    /** Device MQTT messages sent: {devId, protocol, data}. */
    public static final java.util.List<Object[]> sentMqttMessages = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static final java.util.Set<com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener> retainListeners = new java.util.concurrent.CopyOnWriteArraySet<>();

    static {
        IThingDevicePlugin.MqttChannel mqtt = new IThingDevicePlugin.MqttChannel() {
            @Override
            public void registerMqttRetainChannelListener(com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener l) { retainListeners.add(l); }

            @Override
            public void unRegisterMqttRetainChannelListener(com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener l) { retainListeners.remove(l); }

            // A message to a device the cloud knows is delivered (kept in sentMqttMessages); to an unknown one it fails.
            @Override
            public void sendDeviceMqttMessage(String devId, java.util.Map<String, Object> data, int protocol, com.calverex.smart.sdk.api.IResultCallback callback) {
                if (ThingHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
                    if (callback != null) callback.onError("DEVICE_NOT_FOUND", "no device " + devId);
                    return;
                }
                sentMqttMessages.add(new Object[]{devId, protocol, new java.util.HashMap<>(data)});
                if (callback != null) callback.onSuccess();
            }
        };
        plugins.put(IThingDevicePlugin.class, new IThingDevicePlugin() {
            @Override
            public DeviceInstance getThingSmartDeviceInstance() { return devId -> ThingHomeSdk.getDataInstance().getDeviceBean(devId); }

            @Override
            public MqttChannel getMqttChannelInstance() { return mqtt; }
        });
    }

    static {
        // the BLE plugin: scans through the activator stand-in's radio
        plugins.put(com.calverex.smart.interior.api.IThingBlePlugin.class, (com.calverex.smart.interior.api.IThingBlePlugin) com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit::getBleOperator);
    }

    /** The phone's geofences by id (the geofence plug-in); an id is needed and may be added once. */
    public static final java.util.Map<String, com.calverex.smart.sdk.bean.LocationInfo> geoFences = new java.util.concurrent.ConcurrentHashMap<>();

    static {
        com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin.GeoFenceOperate fences = new com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin.GeoFenceOperate() {
            @Override
            public int getGeoFenceCount() { return geoFences.size(); }

            @Override
            public void addGeoFence(int type, com.calverex.smart.sdk.bean.LocationInfo info, com.calverex.smart.sdk.api.OnThingGeoFenceStatusListener listener) {
                if (info.getGeoFenceId() == null || info.getGeoFenceId().isEmpty() || geoFences.putIfAbsent(info.getGeoFenceId(), info) != null) {
                    listener.onFail(new IllegalArgumentException("bad or known geofence id " + info.getGeoFenceId()));
                } else {
                    listener.onSuccess();
                }
            }

            @Override
            public void removeGeoFence(String geoFenceId, com.calverex.smart.sdk.api.OnThingGeoFenceStatusListener listener) {
                if (geoFenceId != null && geoFences.remove(geoFenceId) != null) listener.onSuccess();
                else listener.onFail(new IllegalArgumentException("unknown geofence " + geoFenceId));
            }
        };
        plugins.put(com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin.class, (com.calverex.smart.interior.api.IThingGeoFenceOperatePlugin) () -> fences);
    }

    public static <T> void registerService(Class<T> clz, T plugin) {
        plugins.put(clz, plugin);
    }

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> clz) {
        return (T) plugins.get(clz);
    }
}
