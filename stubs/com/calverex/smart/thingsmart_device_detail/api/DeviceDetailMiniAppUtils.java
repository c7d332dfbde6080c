// Stand-in for the device-detail bundle (com.calverex.smart.thingsmart_device_detail): the device-detail mini-app is off unless
// enabled; opening it routes "miniApp" with the device id and the extras
package com.calverex.smart.thingsmart_device_detail.api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

public class DeviceDetailMiniAppUtils {
    private static boolean openMiniApp;

    public static void setOpenMiniApp(boolean open) {
        openMiniApp = open;
    }

    public static boolean isOpenMiniApp(Context context) {
        return openMiniApp;
    }

    public static void gotoDeviceDetailMiniApp(Context context, String devId, long groupId, Bundle extras) {
        UrlBuilder builder = new UrlBuilder(context, "miniApp").putExtras(extras == null ? new Bundle() : extras);
        builder.putString("deviceId", devId);
        UrlRouter.execute(builder);
    }
}
