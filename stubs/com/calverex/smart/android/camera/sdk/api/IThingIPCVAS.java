// Stand-in for the smart-home cloud SDK (com.calverex): value-added services of cameras
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCVAS {
}
