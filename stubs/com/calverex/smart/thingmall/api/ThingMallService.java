// Stand-in for the smart-home cloud SDK (com.calverex): in-app mall
package com.calverex.smart.thingmall.api;

import com.calverex.smart.api.service.MicroService;

public abstract class ThingMallService extends MicroService {
    public abstract boolean isSupportMall();

    public abstract String getMallHomeUrl();
}
