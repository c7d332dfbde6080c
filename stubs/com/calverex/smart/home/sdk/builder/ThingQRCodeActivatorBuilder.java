// Stand-in for the smart-home cloud SDK (com.calverex): what pairing a device by its QR code needs
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ThingQRCodeActivatorBuilder {
    public Context context;
    public String uuid;
    public long homeId, timeOut = 100;
    public IThingSmartActivatorListener listener;

    public ThingQRCodeActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public ThingQRCodeActivatorBuilder setUuid(String uuid) { this.uuid = uuid; return this; }
    public ThingQRCodeActivatorBuilder setHomeId(long homeId) { this.homeId = homeId; return this; }
    public ThingQRCodeActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingQRCodeActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
}
