// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): one item (device or group card) of the home list
package com.calverex.smart.device.list.api.bean.ui;

public interface IHomeUIItem {
    String getId();
}
