/*
 * Router entry for the "rn_camera_panel" URL that opens the camera panel activity. route first
 * notifies the AbsCameraPanelService. It then either redirects to the "camera_panel_2" route when
 * the debug tool asks for it, or builds an intent for the phone or tablet panel activity. The
 * slide animations are chosen from the context type and bundle flags. Any other URL is ignored.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.log.ThingCameraL;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraHDPanelActivity;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity;
import com.calverex.smart.ipc.debugtool.api.IPCDebugToolService;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.uicommonanimation.R;

@ThingOptionalApi(types = PushCenterService.class)
@ThingRouter(value = "rn_camera_panel")
public class RnPanelApp extends ModuleApp {
    private static final String TAG = "RnPanelApp";

    @Override
    public void route(Context context, String urlBuilder, Bundle bundle, int requestCode) {
        if (TextUtils.equals(urlBuilder, "rn_camera_panel")) {
            AbsCameraPanelService cameraPanelService = MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName());
            if (null != cameraPanelService) {
                cameraPanelService.enterPanel(urlBuilder, bundle);
            }

            // The panel service has already been told about the entry at this point, even when the
            // debug switch redirects the route. The redirect copies the bundle's devId into
            // extra_camera_uuid and returns, so the panel activity is not started.
            IPCDebugToolService debugToolService = MicroContext.getServiceManager().findServiceByInterface(IPCDebugToolService.class.getName());
            if (null != debugToolService && debugToolService.isRnPanel2BlackPanel()) {
                Bundle blackPanelBundle = new Bundle();
                blackPanelBundle.putString("extra_camera_uuid", bundle.getString("devId"));
                UrlBuilder panel2LivePanel = new UrlBuilder(context, "camera_panel_2").putExtras(blackPanelBundle);
                UrlRouter.execute(panel2LivePanel);
                return;
            }
            ThingCameraL.i(TAG, "Route", "Enter", "0", "url_RNPanel");
        } else {
            return;
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        boolean isInActivity = context instanceof Activity;
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!isInActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (LargeScreenUtil.isPad()) {
            intent.setClass(context, TRCTSmartCameraHDPanelActivity.class);
        } else {
            intent.setClass(context, TRCTSmartCameraPanelActivity.class);
        }


        // These defaults also apply to non-Activity contexts. Inside an Activity, if the bundle
        // says the preloading screen has already been shown, both animations become slide_none.
        // Otherwise tablets use bottom-to-top with slide_none_medium_time, and phones keep the
        // right-to-left slide.
        int enterAnim = R.anim.slide_in_right;
        int exitAnim = R.anim.slide_out_left;
        if (isInActivity) {
            boolean hasShowed = bundle.getBoolean("has_pre_loading_showed", false);
            L.i(TAG, "has_pre_loading_showed :" + hasShowed);
            if (hasShowed) {
                enterAnim = R.anim.slide_none;
                exitAnim = R.anim.slide_none;
            } else {
                if (LargeScreenUtil.isPad()) {
                    enterAnim = R.anim.slide_bottom_to_top;
                    exitAnim = R.anim.slide_none_medium_time;
                }
            }
        }

        ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(context, enterAnim,
                exitAnim);
        // A result is requested only from an Activity with a positive requestCode; otherwise the
        // activity is started plainly and no result comes back.
        if (isInActivity && requestCode > 0) {
            ActivityCompat.startActivityForResult((Activity) context, intent,
                    requestCode, compat.toBundle());
        } else {
            ContextCompat.startActivity(context, intent, compat.toBundle());
        }
    }
}
