// Stand-in for the smart-home cloud SDK (com.calverex): home access of the camera plugin
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCHomeProxy {
}
