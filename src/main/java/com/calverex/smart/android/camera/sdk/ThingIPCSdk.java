/*
 * Gives static access to camera, P2P and video call services registered elsewhere. Each camera
 * getter looks up the IThingIPCPlugin through PluginManager on every call and stores that lookup
 * in thingCamera. If no plugin is registered it returns null; otherwise it forwards to the
 * plugin's matching factory method. The P2P getters look up IThingP2pPlugin the same way but leave
 * thingCamera alone. No getter reuses an earlier lookup, so callers must null-check every result
 * rather than assume an earlier success still holds.
 */
package com.calverex.smart.android.camera.sdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.api.IThingIPCBird;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPlugin;
import com.calverex.smart.android.camera.sdk.api.IThingIPCTool;
import com.calverex.smart.android.camera.sdk.api.IThingIPCVAS;
import com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin;
import com.calverex.smart.call.module.api.IThingCallModule;
import com.calverex.smart.call.module.api.ThingCallSDK;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.p2p.toolkit.api.IBuilder;

/**
 * Entry point class for the Camera module.
 */
@Keep
public class ThingIPCSdk {
    private static IThingIPCHomeProxy homeProxy;
    /**
     * Every camera getter overwrites this with its latest lookup, including null when the plugin
     * is absent.
     */
    private static IThingIPCPlugin thingCamera;
    private static IThingDevicePlugin mDeviceService;

    /**
     * Returns null when no P2P plugin is registered; otherwise the plugin supplies the builder.
     */
    public static IBuilder P2PBuilder() {
        IThingP2pPlugin service = PluginManager.service(IThingP2pPlugin.class);
        if (service == null) {
            return null;
        }
        return service.getP2PBuilder();
    }

    /**
     * devId is handed to the plugin unchanged, and whatever the plugin returns is passed straight
     * back.
     */
    public static IThingIPCDpHelper createIPCDpHelper(@NonNull String devId) {
        IThingIPCPlugin service = PluginManager.service(IThingIPCPlugin.class);
        thingCamera = service;
        if (service == null) {
            return null;
        }
        return service.createIPCDpHelper(devId);
    }

    /**
     * For example, if no camera plugin is registered, thingCamera becomes null and this returns
     * null without calling into any plugin.
     */
    public static IThingIPCCore getCameraInstance() {
        IThingIPCPlugin service = PluginManager.service(IThingIPCPlugin.class);
        thingCamera = service;
        if (service == null) {
            return null;
        }
        return service.getIPCInstance();
    }

    public static IThingIPCCloud getCloud() {
        IThingIPCPlugin service = PluginManager.service(IThingIPCPlugin.class);
        thingCamera = service;
        if (service == null) {
            return null;
        }
        return service.getIPCCloudInstance();
    }

    public static IThingIPCDoorbell getDoorbell() {
        IThingIPCPlugin service = PluginManager.service(IThingIPCPlugin.class);
        thingCamera = service;
        if (service == null) {
            return null;
        }
        return service.getIPCDoorbellInstance();
    }

    public static IThingIPCHomeProxy getHomeProxy() {
        IThingIPCPlugin service = PluginManager.service(IThingIPCPlugin.class);
        thingCamera = service;
        if (service == null) {
            return null;
        }
        return service.getIPCHomeProxy();
    }

    public static IThingIPCBird getIPCBirdInstance() {
        IThingIPCPlugin service = PluginManager.service(IThingIPCPlugin.class);
        thingCamera = service;
        if (service == null) {
            return null;
        }
        return service.getIPCBirdInstance();
    }

    public static IThingIPCVAS getIPCVAS() {
        IThingIPCPlugin service = PluginManager.service(IThingIPCPlugin.class);
        thingCamera = service;
        if (service == null) {
            return null;
        }
        return service.getIPCVASInstance();
    }

    public static IThingIPCMsg getMessage() {
        IThingIPCPlugin service = PluginManager.service(IThingIPCPlugin.class);
        thingCamera = service;
        if (service == null) {
            return null;
        }
        return service.getIPCMsg();
    }

    /**
     * Like P2PBuilder, this queries IThingP2pPlugin and does not update thingCamera.
     */
    public static IThingP2P getP2P() {
        IThingP2pPlugin service = PluginManager.service(IThingP2pPlugin.class);
        if (service == null) {
            return null;
        }
        return service.getP2P();
    }

    /**
     * Returns a PTZ handle for the given device, or null when the camera plugin is absent.
     */
    public static IThingIPCPTZ getPTZInstance(@NonNull String devId) {
        IThingIPCPlugin service = PluginManager.service(IThingIPCPlugin.class);
        thingCamera = service;
        if (service == null) {
            return null;
        }
        return service.getPTZInstance(devId);
    }

    public static IThingIPCTool getTool() {
        IThingIPCPlugin service = PluginManager.service(IThingIPCPlugin.class);
        thingCamera = service;
        if (service == null) {
            return null;
        }
        return service.getIPCTool();
    }

    /**
     * Unlike the other getters, this skips PluginManager and does no null check. It returns
     * whatever ThingCallSDK.INSTANCE provides.
     */
    public static IThingCallModule getVideoCall() {
        return ThingCallSDK.INSTANCE.getCallModelService();
    }
}
