// Stand-in for the smart-home cloud SDK (com.calverex): device pairing pages
package com.calverex.smart.activator.plug.mesosphere;

import android.app.Activity;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

public class ThingDeviceActivatorManager {
    public static final ThingDeviceActivatorManager INSTANCE = new ThingDeviceActivatorManager();

    public void startDeviceActiveAction(Activity activity) {
        UrlRouter.execute(new UrlBuilder(activity, "config_device"));
    }
}
