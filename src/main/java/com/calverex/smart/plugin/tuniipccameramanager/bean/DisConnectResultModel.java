package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * The answer to whether a camera is disconnected.
 */
public class DisConnectResultModel {

}
