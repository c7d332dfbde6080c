package com.calverex.android.universal.apimanager.util;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;

/**
 * Passes a module's answer to the mini-app as a JSON string and reports it.
 */
public class TUNIChannelCallbackWrapper implements ITUNIChannelCallback<Object> {
    private final TUNIContext context;
    private final String module;
    private final String method;
    private final String params;
    private final ITUNIChannelCallback<String> callback;

    public TUNIChannelCallbackWrapper(TUNIContext context, String module, String method, String params, ITUNIChannelCallback<String> callback) {
        this.context = context;
        this.module = module;
        this.method = method;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void invoke(Object result) {
        String json = result instanceof String ? (String) result : JSON.toJSONString(result);
        TUNIReportUtils.reportTTTFunctionCallback(context, module, method, params, json);
        if (callback != null) callback.invoke(json);
    }
}
