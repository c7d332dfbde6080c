// Stand-in for the smart-home cloud SDK (com.calverex): what a broadband router pairing needs
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.HgwBean;

public class ThingBroadbandActivatorBuilder {
    public Context context;
    public String token;
    public HgwBean hgwBean;
    public long timeOut = 100;
    public IThingSmartActivatorListener listener;

    public ThingBroadbandActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public ThingBroadbandActivatorBuilder setToken(String token) { this.token = token; return this; }
    public ThingBroadbandActivatorBuilder setHgwBean(HgwBean hgwBean) { this.hgwBean = hgwBean; return this; }
    public ThingBroadbandActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingBroadbandActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
}
