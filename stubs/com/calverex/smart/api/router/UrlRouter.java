// Stand-in for the smart-home cloud SDK (com.calverex): runs routes to bundle pages through the
// redirect interceptors; a route that passes them goes to the module app indexed for its target, else
// to the route listener as not served.
package com.calverex.smart.api.router;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;

public class UrlRouter {
    private static String scheme = "thingSmart";
    static RouteEventListener routeEventListener;

    public static void setScheme(String value) {
        scheme = value;
    }

    public static String getScheme() {
        return scheme;
    }

    public static void setRouteEventListener(RouteEventListener listener) {
        routeEventListener = listener;
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle) {
        return new UrlBuilder(context, target).putExtras(bundle);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle, int requestCode) {
        return new UrlBuilder(context, target).putExtras(bundle).setRequestCode(requestCode);
    }

    /** Routes a scheme URL: its host is the target, its query parameters go into the extras. */
    public static void execute(Context context, String url) {
        execute(context, url, new Bundle());
    }

    public static void execute(Context context, String url, Bundle params) {
        android.net.Uri uri = android.net.Uri.parse(url);
        UrlBuilder builder = new UrlBuilder(context, uri.getHost()).putExtras(params);
        if (uri.isHierarchical()) for (String name : uri.getQueryParameterNames()) builder.putString(name, uri.getQueryParameter(name));
        execute(builder);
    }

    public static void execute(UrlBuilder urlBuilder) {
        RedirectService redirect = MicroContext.getServiceManager().findServiceByInterface(RedirectService.class.getName());
        if (redirect == null) {
            if (!routeToModule(urlBuilder)) notServed(urlBuilder);
            return;
        }
        redirect.redirectUrl(urlBuilder, new RedirectService.InterceptorCallback() {
            @Override
            public void onContinue(UrlBuilder builder) {
                if (!routeToModule(builder)) notServed(builder);
            }

            @Override
            public void onInterrupt() {
            }
        });
    }

    // The @ThingRouter index that the bundles' annotation processor would generate: target -> ModuleApp.
    private static final java.util.Map<String, String> moduleApps = new java.util.HashMap<>();

    static {
        for (String t : new String[]{"map_location_setting", "family_location_setting", "thing_map_tool_cmp"}) moduleApps.put(t, "com.calverex.smart.map.generalmap.MapModuleApp");
        moduleApps.put("rtcCall_CC", "com.calverex.smart.call.centercontrol.tactic.ThingCallModuleApp");
        moduleApps.put("miniApp", "com.zenlanex.smart.gzlminiapp.miniapp.router.GZLMiniAppRouter");
        moduleApps.put("rn_camera_panel", "com.calverex.smart.ipc.camera.rnpanel.RnPanelApp");
        for (String t : new String[]{"camera_panel_more", "ipc_native_camera_setting_page", "MotionAreaSetting", "privateAreaSetting", "detectionPolygonAreaSetting"}) moduleApps.put(t, "com.calverex.smart.ipc.panelmore.PanelMoreApp");
        for (String t : new String[]{"camera_panel_binocular_playback", "camera_playback_panel", "camera_cloud_panel", "camera_door_bell", "camera_cloud_ai_detect_config", "screen_camera_panel", "camera_playbacks_panel"}) moduleApps.put(t, "com.calverex.smart.ipc.camera.panel.ui.CameraPanelApp");
    }

    // The @ThingPageRoute index the annotation processor would generate: target -> page Activity.
    private static final java.util.Map<String, String> pages = new java.util.HashMap<>();

    static {
        pages.put("ipc_video_edit", "com.calverex.smart.ipc.camera.panel.ui.videoedit.VideoEditingActivity");
        pages.put("scene_device_scenes", "com.calverex.smart.scene.home.device.DeviceScenesActivity");
        pages.put("videocutter", "com.calverex.smart.thingsmart_videocutter.VideoCutterActivity");
    }

    /** Opens the page with the route's extras; for a result when requestCode > 0 and the context is an Activity. */
    private static boolean routeToPage(UrlBuilder builder) {
        String page = pages.get(builder.target);
        if (page == null) return false;
        android.content.Intent intent = new android.content.Intent().setClassName(builder.context, page).putExtras(builder.params);
        if (builder.context instanceof android.app.Activity && builder.requestCode > 0) {
            ((android.app.Activity) builder.context).startActivityForResult(intent, builder.requestCode);
        } else {
            if (!(builder.context instanceof android.app.Activity)) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.context.startActivity(intent);
        }
        return true;
    }

    private static boolean routeToModule(UrlBuilder builder) {
        if (routeToPage(builder)) return true;
        try {
            Object app = Class.forName(moduleApps.get(builder.target)).getDeclaredConstructor().newInstance();
            ((com.calverex.smart.api.module.ModuleApp) app).route(builder.context, builder.target, builder.params, builder.requestCode);
            return true;
        } catch (ReflectiveOperationException | NullPointerException e) {
            return false;
        }
    }

    private static void notServed(UrlBuilder builder) {
        if (routeEventListener != null) routeEventListener.onFaild(0, builder);
    }
}
