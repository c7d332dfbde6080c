package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Whether the camera's P2P session is connected.
 */
public class ConnectedResultModel {
    public Boolean isConnected;
}
