// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): scenes recommended for a device
package com.calverex.smart.device.list.api.bean;

public class DeviceSceneRecommendBean {
    public String devId;
    public java.util.List<String> sceneIds = new java.util.ArrayList<>();
}
