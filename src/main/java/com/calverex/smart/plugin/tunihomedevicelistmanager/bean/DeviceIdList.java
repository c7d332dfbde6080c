package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

import java.util.List;
import java.util.Map;

/**
 * Device ids of a home, in list order. getDeviceIdListWithDevId also gives each device's room id
 * ("0" for a device in no room).
 */
public class DeviceIdList {
    public List<String> deviceIds;
    public Map<String, String> deviceRoomIds;
}
