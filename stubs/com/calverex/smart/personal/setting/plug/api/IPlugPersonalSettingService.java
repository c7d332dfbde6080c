// Stand-in for the smart-home cloud SDK (com.calverex): personal settings of the account
package com.calverex.smart.personal.setting.plug.api;

import com.calverex.smart.api.service.MicroService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class IPlugPersonalSettingService extends MicroService {
    public abstract void saveDiyHomeModeSwitch(boolean on, Function0<Unit> success, Function2<String, String, Unit> failure);
}
