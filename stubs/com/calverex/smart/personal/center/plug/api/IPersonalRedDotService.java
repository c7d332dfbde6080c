// Stand-in for the smart-home SDK's personal centre (com.calverex.smart.personal.center.plug.api): red dots of new messages
package com.calverex.smart.personal.center.plug.api;

import com.calverex.smart.api.service.MicroService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class IPersonalRedDotService extends MicroService {
    public abstract void requestMessageNew(Function1<String, Unit> callback);
}
