// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): runs a named minor-data repository
package com.calverex.smart.device.list.api.data.minor;

public interface IMinorDataEventHandler {
    void fire(String name);
}
