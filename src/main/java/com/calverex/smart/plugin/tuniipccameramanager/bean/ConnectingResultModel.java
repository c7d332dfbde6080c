package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Whether the camera's P2P session is being connected.
 */
public class ConnectingResultModel {
    public Boolean isConnecting;
}
