// Stand-in for the smart-home cloud SDK (com.calverex): bird-feeder cameras
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCBird {
}
