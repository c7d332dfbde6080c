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
}
