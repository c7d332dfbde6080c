package com.tapsdk.tapad.internal;

import android.app.Activity;
import android.content.Context;

import com.tapsdk.tapad.internal.utils.TapADLogger;

import java.lang.reflect.Field;

/**
 * Opens a WeChat mini program through the WeChat OpenSDK when the host app bundles it (looked up by
 * reflection, so the SDK does not depend on it). Returns false when the OpenSDK is missing or the
 * request is refused.
 */
public class WxOpenSdkLauncher {
    public static boolean launch(Activity activity, String userName, String path, int programType, int retryCount) {
        try {
            Class<?> factory = Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            Object api = factory.getMethod("createWXAPI", Context.class, String.class).invoke(null, activity, null);
            Class<?> reqClass = Class.forName("com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram$Req");
            Object req = reqClass.getConstructor().newInstance();
            setField(reqClass, req, "userName", userName);
            setField(reqClass, req, "path", path);
            setField(reqClass, req, "miniprogramType", programType);
            Class<?> baseReq = Class.forName("com.tencent.mm.opensdk.modelbase.BaseReq");
            Object sent = api.getClass().getMethod("sendReq", baseReq).invoke(api, req);
            return Boolean.TRUE.equals(sent);
        } catch (Throwable e) {
            TapADLogger.w("wechat opensdk unavailable: " + e);
            return false;
        }
    }

    private static void setField(Class<?> clazz, Object target, String name, Object value) throws Exception {
        Field field = clazz.getField(name);
        field.set(target, value);
    }
}
