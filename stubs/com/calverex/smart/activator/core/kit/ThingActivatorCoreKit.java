// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit entry. The pairing bundle's own
// implementations are found by class name, as the SDK's service registry does.
package com.calverex.smart.activator.core.kit;

import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz;
import com.calverex.smart.activator.core.kit.inter.IThingActivator;
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback;
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder;
import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

public class ThingActivatorCoreKit {
    private static final MatterOperateManager matterOperateManager = new MatterOperateManager();

    private static Object bundleObject(String className) {
        try {
            return Class.forName(className).getField("INSTANCE").get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The pairing bundle's activator (unnamed.ThingActivatorImpl), or null when the bundle is absent. */
    public static IThingActivator getActivator() { return (IThingActivator) bundleObject("unnamed.ThingActivatorImpl"); }

    /** The pairing bundle's catalogue and lookups (unnamed.ActivatorCommonBiz), or null when the bundle is absent. */
    public static IThingActivatirCommonBiz getCommonBizOpt() { return (IThingActivatirCommonBiz) bundleObject("unnamed.ActivatorCommonBiz"); }

    public static MatterOperateManager getMatterOperateManager() { return matterOperateManager; }

    /** Connects to the Matter device of a setup payload (there is no radio: the device of the payload answers). */
    public static class MatterOperateManager {
        public void connectDevice(ConnectDeviceBuilder builder) {
            IThingConnectDeviceCallback callback = builder.connectCallback;
            if (builder.setupPayload == null) { callback.onError("PAYLOAD_EMPTY", "no setup payload"); return; }
            callback.onFound(false, MatterDeviceTypeEnum.WIFI);
            ConnectResult result = new ConnectResult();
            result.gwId = builder.gwId;
            result.uuid = "matter" + builder.setupPayload.vendorId + "-" + builder.setupPayload.productId;
            result.discoveryType = 1;
            callback.onConnected(result);
        }
    }
}
