// Stand-in for the smart-home cloud SDK (com.calverex): data points of a camera
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCDpHelper {
}
