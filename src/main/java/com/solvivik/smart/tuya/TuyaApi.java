/*
 * Holds one shared instance that wires the home SDK and its business bundles into the app and
 * serves the current user. init casts its context to Application, so it must receive one. It
 * starts the SDK and then the bundle initializer, which gets a fallback router for routes it does
 * not handle. It then registers the app's own service implementations, installs a URL interceptor,
 * and hides three camera setting items when the camera service exists. It finishes by starting the
 * mini-app client and the log uploader.
 */
package com.solvivik.smart.tuya;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.cyrifen.smart.miniappclient.ThingMiniAppClient;
import com.calverex.loguploader.TLogSDK;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean;
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreItemClickService;
import com.solvivik.smart.api.IApi;
import com.solvivik.smart.api.UserRequestApi;
import com.solvivik.smart.scene.activity.MiffySceneDetailActivity;
import com.solvivik.smart.tuya.service.BizBundleFamilyServiceImpl;
import com.solvivik.smart.tuya.service.CustomPanelMoreItemClickService;
import com.solvivik.smart.tuya.user.TuyaUserRequestApi;

import java.util.ArrayList;
import java.util.List;

public class TuyaApi implements IApi {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final TuyaApi instance = new TuyaApi();

    public static TuyaApi getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Debug mode is switched off before init.
        ThingHomeSdk.setDebugMode(false);
        // 初始化工具类
        ThingHomeSdk.init((Application) context);
        // Unhandled routes are logged. "dev_share_edit" is redirected, passing its "intent_devid"
        // parameter as "device_id"; "scene_edit" opens the app's scene editor with its "sceneId"
        // as "scene_id" (none for a new scene). String.valueOf turns a null target into "null"
        // instead of throwing.
        BizBundleInitializer.init(((Application) context), (type, buildRouteResult) -> {
            LogUtils.d("router not implement" + buildRouteResult.target + buildRouteResult.params.toString());
            if (String.valueOf(buildRouteResult.target).equals("dev_share_edit")) {
                ARouter.getInstance()
                        .build("/device/DeviceShareActivity")
                        .withString("device_id", buildRouteResult.params.getString("intent_devid"))
                        .navigation();
            } else if (String.valueOf(buildRouteResult.target).equals("scene_edit")) {
                Intent intent = new Intent(buildRouteResult.context, MiffySceneDetailActivity.class)
                        .putExtra("scene_id", buildRouteResult.params.getString("sceneId"));
                // A context that is not an Activity can start an activity only with
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(buildRouteResult.context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                buildRouteResult.context.startActivity(intent);
            }

        }, (s) -> LogUtils.d("service not implement" + s));
        // Supplies the app's own family service and panel "more" click service to the bundles.
        BizBundleInitializer.registerService(AbsBizBundleFamilyService.class, new BizBundleFamilyServiceImpl());
        BizBundleInitializer.registerService(PanelMoreItemClickService.class, new CustomPanelMoreItemClickService());
        // 置空公共组默认 intercept，如果不需要过滤拦截以下可以不需要
        RedirectService service = (RedirectService) MicroContext.getServiceManager().findServiceByInterface(RedirectService.class.getName());
        service.registerUrlInterceptor(new RedirectService.UrlInterceptor() {
            @Override
            public void forUrlBuilder(UrlBuilder urlBuilder, RedirectService.InterceptorCallback callback) {
                // Returning without calling onContinue drops the "camera_action_doorbell" route.
                // Every other target continues unchanged.
                if (urlBuilder.target.equals("camera_action_doorbell")) {
                    return;
                }
                callback.onContinue(urlBuilder);
            }
        });

        // IPC SDK配置相关
        AbsCameraUiService ipcService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraUiService.class.getName());
        // Skipped when no camera UI service is registered. Otherwise the share-device,
        // message-service and phone-voice-service setting items are each configured with false.
        if (ipcService != null) {
            List<ThingCameraSettingConfigBean> list = new ArrayList<>();
            list.add(new ThingCameraSettingConfigBean("cameraSetting_shareDeviceCfgItem", false));
            list.add(new ThingCameraSettingConfigBean("cameraSetting_messageServiceCfgItem", false));
            list.add(new ThingCameraSettingConfigBean("cameraSetting_phoneVoiceServiceCfgItem", false));
            ipcService.configCameraSettingCustomItem(list);
        }
        // The mini-app client and the log SDK are started last, after routing and services are in
        // place.
        ThingMiniAppClient.initClient().initialize();
        TLogSDK.init((Application) context);
    }

    @Override
    public User getUser() {
        return ThingHomeSdk.getUserInstance().getUser();
    }

    @Override
    public UserRequestApi getUserApi() {
        // Each call returns a new request object.
        return new TuyaUserRequestApi();
    }
}
