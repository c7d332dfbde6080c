// Stand-in for the smart-home cloud SDK (com.calverex): device plugin
package com.calverex.smart.interior.api;

public interface IThingDevicePlugin {
    /** Devices known to the SDK, by id. */
    interface DeviceInstance { com.calverex.smart.sdk.bean.DeviceBean getDev(String devId); }

    /** The MQTT channel of retained messages (gateway migration status pushes). */
    interface MqttChannel {
        void registerMqttRetainChannelListener(com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener listener);
        void unRegisterMqttRetainChannelListener(com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener listener);
    }

    DeviceInstance getThingSmartDeviceInstance();

    MqttChannel getMqttChannelInstance();
}
