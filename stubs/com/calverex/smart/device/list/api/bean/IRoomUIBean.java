// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api.bean): a room as the
// device list shows it (-1 and -2 are the whole-home entries)
package com.calverex.smart.device.list.api.bean;

public interface IRoomUIBean {
    long getId();
}
