// Stand-in for the smart-home camera SDK (com.calverex): result of a device's log upload command
package com.calverex.smart.android.camera.sdk.callback;

import java.util.Map;

public interface CameraUploadLogListener {
    void onCameraUploadLogResult(String devId, boolean result, Map<String, Object> extInfo);
}
