// Stand-in for the smart-home cloud SDK (com.calverex): pan-tilt control of a camera
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCPTZ {
    boolean querySupportByDPCode(String dpCode);
}
