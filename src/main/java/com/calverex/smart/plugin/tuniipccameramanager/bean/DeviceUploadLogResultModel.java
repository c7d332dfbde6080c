package com.calverex.smart.plugin.tuniipccameramanager.bean;

import java.util.Map;

/**
 * The camera's answer to a log upload request.
 */
public class DeviceUploadLogResultModel {
    public String deviceId;
    public Boolean result;
    public Map<String, Object> extInfo;
}
