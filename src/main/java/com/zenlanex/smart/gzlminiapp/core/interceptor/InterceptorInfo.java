package com.zenlanex.smart.gzlminiapp.core.interceptor;

import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;

/** One native API call on its way through the interceptors, and its result. */
public class InterceptorInfo {
    public final MiniAppContext pluginUniContext;
    public final String miniAppId;
    public String module;
    public String method;
    public String params;
    public String result;

    public InterceptorInfo(MiniAppContext pluginUniContext, String miniAppId, String module, String method, String params) {
        this.pluginUniContext = pluginUniContext;
        this.miniAppId = miniAppId;
        this.module = module;
        this.method = method;
        this.params = params;
    }
}
