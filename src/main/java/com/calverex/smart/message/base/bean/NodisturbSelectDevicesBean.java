package com.calverex.smart.message.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices a do-not-disturb period applies to: all of them, or the listed ones.
 */
public class NodisturbSelectDevicesBean {
    private boolean allDevIds;
    private List<String> devIds = new ArrayList<>();

    public boolean isAllDevIds() { return allDevIds; }
    public void setAllDevIds(boolean allDevIds) { this.allDevIds = allDevIds; }
    public List<String> getDevIds() { return devIds; }
    public void setDevIds(List<String> devIds) { this.devIds = devIds; }
}
