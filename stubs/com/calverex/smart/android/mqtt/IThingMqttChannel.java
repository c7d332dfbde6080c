// Stand-in for the smart-home cloud SDK (com.calverex): the MQTT channel to devices
package com.calverex.smart.android.mqtt;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Map;

public interface IThingMqttChannel {
    /** Sends a message of protocol number `protocol` to the device. */
    void sendDeviceMqttMessage(String devId, Map<String, Object> data, int protocol, IResultCallback callback);
}
