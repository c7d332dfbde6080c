// Stand-in for the smart-home cloud SDK (com.calverex): what a camera QR pairing needs
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener;

import java.util.Map;

public class ThingCameraActivatorBuilder {
    public Context context;
    public String ssid, password, token;
    public long timeOut = 100;
    public Map<String, Object> extendsData;
    public IThingSmartCameraActivatorListener listener;

    public ThingCameraActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public ThingCameraActivatorBuilder setSsid(String ssid) { this.ssid = ssid; return this; }
    public ThingCameraActivatorBuilder setPassword(String password) { this.password = password; return this; }
    public ThingCameraActivatorBuilder setToken(String token) { this.token = token; return this; }
    public ThingCameraActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingCameraActivatorBuilder setExtendsData(Map<String, Object> extendsData) { this.extendsData = extendsData; return this; }
    public ThingCameraActivatorBuilder setListener(IThingSmartCameraActivatorListener listener) { this.listener = listener; return this; }
}
