// Stand-in for the smart-home cloud SDK (com.calverex): what a Wi-Fi (EZ/AP/4G) pairing needs
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.enums.ActivatorModelEnum;

import java.util.Map;

public class ActivatorBuilder {
    public Context context;
    public String ssid, password, token, oper, apn, username;
    public ActivatorModelEnum activatorModel;
    public long timeOut = 100;
    public Map<String, Object> extendsData;
    public Object securityConfig;
    public IThingSmartActivatorListener listener;

    public ActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public ActivatorBuilder setSsid(String ssid) { this.ssid = ssid; return this; }
    public ActivatorBuilder setPassword(String password) { this.password = password; return this; }
    public ActivatorBuilder setToken(String token) { this.token = token; return this; }
    public ActivatorBuilder setOper(String oper) { this.oper = oper; return this; }
    public ActivatorBuilder setApn(String apn) { this.apn = apn; return this; }
    public ActivatorBuilder setUsername(String username) { this.username = username; return this; }
    public ActivatorBuilder setActivatorModel(ActivatorModelEnum activatorModel) { this.activatorModel = activatorModel; return this; }
    public ActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ActivatorBuilder setExtendsData(Map<String, Object> extendsData) { this.extendsData = extendsData; return this; }
    public ActivatorBuilder setSecurityConfig(Object securityConfig) { this.securityConfig = securityConfig; return this; }
    public ActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
}
