// Stand-in for the smart-home cloud SDK (com.calverex): device plugin
package com.calverex.smart.interior.api;

public interface IThingDevicePlugin {
    /** Devices known to the SDK, by id. */
    interface DeviceInstance extends com.calverex.smart.sdk.api.IThingDeviceListManager { com.calverex.smart.sdk.bean.DeviceBean getDev(String devId); }

    /** The MQTT channel of retained messages (gateway migration status pushes). */
    interface MqttChannel extends com.calverex.smart.android.mqtt.IThingMqttChannel {
        void registerMqttRetainChannelListener(com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener listener);
        void unRegisterMqttRetainChannelListener(com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener listener);
    }

    DeviceInstance getThingSmartDeviceInstance();

    MqttChannel getMqttChannelInstance();

    /** The SDK's cached device data (device beans by id). */
    default com.calverex.smart.home.sdk.ThingHomeSdk.DataManager getDataInstance() { return com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance(); }

    /** A handle on one device of the SDK. */
    default com.calverex.smart.sdk.api.IThingDevice newDeviceInstance(String devId) { return com.calverex.smart.home.sdk.ThingHomeSdk.newDeviceInstance(devId); }
}
