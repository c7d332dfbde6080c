package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A line for the camera operation log.
 */
public class IPCLogModel {
    public String ipcLogString;
}
