// Stand-in for the smart-home cloud SDK (com.calverex): devices and groups usable in actions
package com.calverex.smart.scene.model.device;

import java.util.ArrayList;
import java.util.List;

public class ActionDeviceGroupId {
    private List<String> deviceIds = new ArrayList<>();
    private List<Long> groupIds = new ArrayList<>();

    public List<String> getDeviceIds() { return deviceIds; }
    public void setDeviceIds(List<String> deviceIds) { this.deviceIds = deviceIds; }
    public List<Long> getGroupIds() { return groupIds; }
    public void setGroupIds(List<Long> groupIds) { this.groupIds = groupIds; }
}
