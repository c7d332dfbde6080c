// Stand-in for the smart-home cloud SDK (com.calverex): device plugin
package com.calverex.smart.interior.api;

public interface IThingDevicePlugin {
}
