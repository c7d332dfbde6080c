package com.calverex.android.universal.apimanager.util;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * Answers a failed mini-app call with the JSON of the plug-in error.
 */
public class TUNIChannelErrorUtil {
    public static void callback(TUNIContext context, ITUNIChannelCallback callback, TUNIPluginError error) {
        if (callback != null) callback.invoke(JSON.toJSONString(TUNIResultUtil.syncError(error)));
    }

    public static void callback(TUNIContext context, String module, String method, String params, ITUNIChannelCallback callback, TUNIPluginError error) {
        TUNIReportUtils.reportTTTFunctionCallback(context, module, method, params, error.getErrorMsg());
        callback(context, callback, error);
    }
}
