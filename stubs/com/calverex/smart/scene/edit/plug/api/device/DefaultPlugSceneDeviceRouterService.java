// Stand-in for the smart-home cloud SDK (com.calverex): the scene editor's device pages service (action detail, device
// chooser, condition detail), implemented by the scene bundle and looked up by this class name
package com.calverex.smart.scene.edit.plug.api.device;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter;
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter;
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceConditionDetailRouter;
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse;

public abstract class DefaultPlugSceneDeviceRouterService extends MicroService {
    public abstract PlugSceneResponse<Boolean> finishDeviceChoose();

    public abstract PlugSceneResponse<Boolean> launchDeviceActionDetailActivity(Context context, ActivityResultLauncher<Intent> resultLauncher, DeviceActionDetailRouter param);

    public abstract PlugSceneResponse<Boolean> launchDeviceChooseActivity(Context context, ActivityResultLauncher<Intent> resultLauncher, DeviceChooseRouter param);

    public abstract PlugSceneResponse<Boolean> launchDeviceConditionDetailActivity(Context context, ActivityResultLauncher<Intent> resultLauncher, DeviceConditionDetailRouter param);
}
