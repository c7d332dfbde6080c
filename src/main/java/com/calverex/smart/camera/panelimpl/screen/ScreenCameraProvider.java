/*
 * Opens the screen camera call page when the call framework asks for UI. launchUI drops a call
 * whose session id matches the last one handled. handleCall then builds a bundle holding the call,
 * the target camera id, a title taken from the device name or a ringing string, and a content
 * string. It wakes the screen through the push center service looked up in the constructor, then
 * either starts the call service with a router intent or runs the router directly.
 */
package com.calverex.smart.camera.panelimpl.screen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.screen.push.ScreenCameraCallHandler;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;

public class ScreenCameraProvider implements ICallInterfaceProvider {

    private static final String TAG = "ScreenCameraProvider";

    /**
     * Session id of the last call passed to handleCall. It is null until the first call and is
     * never cleared, so a repeated launch for the same session is ignored.
     */
    private String mCurrentSessionId;

    private final PushCenterService pushCenterService;

    public ScreenCameraProvider() {
        // This is null when no service is registered under the interface name, and handleCall then
        // skips waking the screen.
        pushCenterService = (PushCenterService) MicroContext.getServiceManager().
                findServiceByInterface(PushCenterService.class.getName());
    }

    /**
     * Falls back to defaultName when any step of the home proxy lookup is null or the device name
     * is empty.
     */
    private String getDeviceName(String devId, String defaultName) {
        String result = defaultName;
        if (ThingIPCSdk.getHomeProxy() != null
                && ThingIPCSdk.getHomeProxy().getDataInstance() != null
                && ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) != null) {
            result = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId).getName();
        }
        if (TextUtils.isEmpty(result)) {
            result = defaultName;
        }

        return result;
    }

    @Override
    public void launchUI(@NonNull ThingCall call) {
        // equalsIgnoreCase against a null mCurrentSessionId returns false, so the first call
        // always goes through.
        if (call.getSessionId().equalsIgnoreCase(mCurrentSessionId)) {
            L.w(TAG, "handleCall, sessionId is same, ignore, " + mCurrentSessionId + ",thread name=" + Thread.currentThread().getName());
            return;
        }
        mCurrentSessionId = call.getSessionId();

        handleCall(call);
    }

    private void handleCall(ThingCall call) {
        L.i(TAG, "handleCall, outgoing " + call.getOutgoing());

        Bundle bundle = new Bundle();
        bundle.putParcelable("thing_call", call);
        bundle.putString("extra_camera_uuid", call.getTargetId());
        bundle.putString("title",
                getDeviceName(call.getTargetId(), AppUtils.getContext().getString(R.string.ipc_screen_camera_call_ringing)));
        bundle.putString("content", AppUtils.getContext().getString(R.string.ipc_screen_camera_call_txt));

        // 进入唤醒屏幕
        if (pushCenterService != null) {
            pushCenterService.wakeUpScreen(AppUtils.getContext());
        }

        boolean isStartForegroundService = false;
        // The foreground call service is used only on API 29 or newer while the app is in the
        // background, and outgoing calls skip it.
        if (Build.VERSION.SDK_INT >= 29 && AppUtils.isAppOnBackground()) {
            L.i(TAG, "handleCall android 10 app onBackground");
            isStartForegroundService = true;
            if (call.getOutgoing()) {
                // 自己主动出来拉起，就无须走 startForegroundService 的方式来保活这个页面
                isStartForegroundService = false;
            }
        }

        if (isStartForegroundService) {
            Intent intent = new Intent();
            intent.setAction("com.calverex.smart.action.router");
            intent.setPackage(AppUtils.getPackageName());
            intent.putExtra("url", UrlRouter.getScheme() + "://" + "screen_camera_panel" +
                    "?" + "extra_camera_uuid" + "=" + call.getTargetId());
            intent.putExtra("params", bundle);

            ScreenCameraCallHandler.startCallService(intent);
        } else {
            // When the app is in the foreground, the device is older, or the call is outgoing, the
            // panel opens directly through the router with the bundle as extras.
            UrlBuilder urlBuilder = new UrlBuilder(AppUtils.getContext(), "screen_camera_panel").putExtras(bundle);
            UrlRouter.execute(urlBuilder);
        }
    }

}
