// Stand-in for the smart-home cloud SDK (com.calverex): device pairing pages; opening them starts a pairing session
// with the pairing bundle's activator (ThingActivatorCoreKit.getActivator())
package com.calverex.smart.activator.plug.mesosphere;

import android.app.Activity;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager;
import com.calverex.smart.activator.core.kit.inter.IThingActivator;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

public class ThingDeviceActivatorManager {
    public static final ThingDeviceActivatorManager INSTANCE = new ThingDeviceActivatorManager();

    /** The pairing session the pairing page opened last: the bundle's active manager, which runs the pairing the user picks. */
    public IThingActiveManager activeManager;

    public void startDeviceActiveAction(Activity activity) {
        IThingActivator bundle = ThingActivatorCoreKit.getActivator();
        if (bundle != null) activeManager = bundle.newThingActiveManager();
        UrlRouter.execute(new UrlBuilder(activity, "config_device"));
    }
}
