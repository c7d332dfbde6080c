/*
 * Routes named URLs from the module router to camera settings screens. Each branch reads the
 * device id from the bundle and picks a target screen. For the area settings routes, that choice
 * depends on which data points DpStaticHelper reports the device supports. The area routes start
 * activities only when the caller's context is an Activity.
 */
package com.calverex.smart.ipc.panelmore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.ipc.panelmore.activity.CameraMultiCrossLineActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMultiScreenNapShotActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOutOffBoundsSetActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraPrivacyZoneSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingsmart_device_detail.api.DeviceDetailMiniAppUtils;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * Each string listed here must match one branch in route; a listed URL with no branch would be
 * accepted and silently ignored.
 */
@ThingRouter({"camera_panel_more",
        "ipc_native_camera_setting_page",
        "MotionAreaSetting", "privateAreaSetting", "detectionPolygonAreaSetting"})
public class PanelMoreApp extends ModuleApp {
    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        if (TextUtils.equals(url, "camera_panel_more")) {
            // When the mini app is enabled, this route opens the device detail mini app with
            // customType "ipc" instead of the native settings screen. That path reads the device
            // id from "extra_camera_uuid", not "devId".
            if (DeviceDetailMiniAppUtils.isOpenMiniApp(context)) {
                Bundle miniAppParams = new Bundle();
                miniAppParams.putString("customType", "ipc");
                DeviceDetailMiniAppUtils.gotoDeviceDetailMiniApp(context, bundle.getString("extra_camera_uuid"), 0L, miniAppParams);
            } else {
                // Both settings routes hand the whole incoming bundle and request code to
                // CameraSettingActivity.
                IntentUtils.startActivity(context, bundle, requestCode, CameraSettingActivity.class);
            }
        } else if (TextUtils.equals(url, "ipc_native_camera_setting_page")) {
            IntentUtils.startActivity(context, bundle, requestCode, CameraSettingActivity.class);
        } else if (TextUtils.equals(url, "MotionAreaSetting")) {
            String devId = bundle.getString("devId");
            // Results are requested with request code 0 whatever requestCode was passed in, and a
            // non-Activity context starts nothing.
            if (context instanceof Activity) {
                // The single-area snapshot screen is used only when the device supports neither
                // polygon switch nor detection area. Supporting either one selects the multi-area
                // screen.
                if (!DpStaticHelper.isDPSupport(devId, "ipc_polygon_switch") && !DpStaticHelper.isDPSupport(devId, "ipc_detection_area")) {
                    Intent intent = CameraScreenNapShotActivity.getScreenNapShotActivityIntent(devId, context);
                    ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
                } else {
                    Intent intent = CameraMultiScreenNapShotActivity.Companion.getScreenNapShotActivityIntent(devId, context);
                    ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
                }
            }
        } else if (TextUtils.equals(url, "privateAreaSetting")) {
            String devId = bundle.getString("devId");
            if (context instanceof Activity) {
                Intent intent = CameraPrivacyZoneSettingActivity.Companion.getCameraPrivacyZoneSettingActivityIntent(devId, context);
                ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
            }
        } else if (TextUtils.equals(url, "detectionPolygonAreaSetting")) {
            String devId = bundle.getString("devId");
            if (context instanceof Activity) {
                // Devices with out_bounds_mro_set get the multi cross-line screen; all others get
                // the single out-of-bounds setup screen.
                if (DpStaticHelper.isDPSupport(devId, "out_bounds_mro_set")) {
                    Intent intent = CameraMultiCrossLineActivity.Companion.getMultiCrossLineActivityIntent(devId, context);
                    ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
                } else {
                    Intent intent = CameraOutOffBoundsSetActivity.Companion.getCameraOutOffBoundsSetActivityIntent(devId, context);
                    ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
                }

            }
        }
    }
}
