// Stand-in for the smart-home cloud SDK (com.calverex): camera tools
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCTool {
}
