// Stand-in for the smart-home cloud SDK (com.calverex): routes to camera bundle pages
package com.calverex.smart.camera.base.utils;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

public class UrlRouterUtils {
    public static void gotoActivity(Context context, int theme, Bundle bundle, String target) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        extras.putInt("theme", theme);
        UrlRouter.execute(new UrlBuilder(context, target).putExtras(extras));
    }

    public static void gotoLocalVideoPhoto(Context context, String devId) {
        UrlRouter.execute(new UrlBuilder(context, "camera_local_video_photo").putString("extra_camera_uuid", devId));
    }

    /** The album of the camera's local pictures and videos, in the page theme. */
    public static void gotoLocalVideoPhoto(Context context, String devId, int theme) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putInt("theme", theme);
        UrlRouter.execute(new UrlBuilder(context, "camera_local_video_photo").putExtras(bundle));
    }

    /** Opens a web page (the app's web view route "web"). */
    public static void gotoH5(String url) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("Uri", url);
        UrlRouter.execute(new UrlBuilder(com.calverex.smart.api.MicroContext.getApplication(), "web").putExtras(bundle));
    }

    /** The camera's motion-detection settings page ("camera_motion_setting"), in the page theme. */
    public static void gotoCameraMotionActivity(Context context, String devId, int theme) {
        gotoCameraMotionActivity(context, devId, theme, -1);
    }

    public static void gotoCameraMotionActivity(Context context, String devId, int theme, int requestCode) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("extra_camera_uuid", devId);
        bundle.putInt("theme", theme);
        UrlRouter.execute(new UrlBuilder(context, "camera_motion_setting").putExtras(bundle).setRequestCode(requestCode));
    }
}
