/*
 * Declares the bridge contract for camera settings calls: each method takes a parameter bean plus
 * a success and an error callback that receive a result with no typed payload.
 */
package com.calverex.smart.plugin.tuniipccamerasettingsmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniipccamerasettingsmanager.bean.DeviceParamsBean;
import com.calverex.smart.plugin.tuniipccamerasettingsmanager.bean.RouterParamsBean;

public interface ITUNIIPCCameraSettingsManagerSpec {

    /**
     * @deprecated 废弃
     */
    @Deprecated
    void gotoCameraSettingsRouter(@NonNull RouterParamsBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Answers from the given device parameters; the result reaches one of the two callbacks and
     * carries no typed payload.
     */
    void couldChangeTalkbackMode(@NonNull DeviceParamsBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
