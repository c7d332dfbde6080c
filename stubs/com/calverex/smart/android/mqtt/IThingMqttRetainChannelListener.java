// Stand-in for the smart-home cloud SDK (com.calverex): listener of retained MQTT messages
package com.calverex.smart.android.mqtt;

public interface IThingMqttRetainChannelListener {
    void onMessageReceived(MqttMessageBean bean);
}
