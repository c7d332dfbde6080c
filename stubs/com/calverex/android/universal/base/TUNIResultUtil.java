// Stand-in for the smart-home mini-app plug-in base (com.calverex.android.universal.base): builds ThingPluginResult answers and hands them to the caller's callback
package com.calverex.android.universal.base;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class TUNIResultUtil {
    public static void success(ITUNIChannelCallback callback) {
        success(callback, null);
    }

    public static void success(ITUNIChannelCallback callback, Object data) {
        if (callback != null) callback.invoke(syncSuccess(data));
    }

    public static ThingPluginResult syncSuccess(Object data) {
        ThingPluginResult<Object> r = new ThingPluginResult<>();
        r.data = data;
        return r;
    }

    public static ThingPluginResult syncError(TUNIPluginError error) {
        return make(String.valueOf(error.getErrorCode()), error.getErrorMsg());
    }

    public static void error(ITUNIChannelCallback callback, TUNIPluginError error) {
        if (callback != null) callback.invoke(syncError(error));
    }

    public static void error(ITUNIChannelCallback callback, TUNIPluginError error, String msg) {
        if (callback != null) callback.invoke(make(error == null ? null : String.valueOf(error.getErrorCode()), msg));
    }

    public static void error(ITUNIChannelCallback callback, TUNIPluginError error, String code, String msg) {
        if (callback != null) callback.invoke(make(error.getErrorCode() + ":" + code, msg));
    }

    public static void error(ITUNIChannelCallback callback, int code, String msg) {
        if (callback != null) callback.invoke(make(String.valueOf(code), msg));
    }

    private static ThingPluginResult make(String code, String msg) {
        ThingPluginResult<Object> r = new ThingPluginResult<>();
        r.errorCode = code;
        r.errorMsg = msg;
        return r;
    }
}
