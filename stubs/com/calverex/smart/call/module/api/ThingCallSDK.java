// Stand-in for the smart-home cloud SDK (com.calverex): video call module
package com.calverex.smart.call.module.api;

public class ThingCallSDK {
    public static final ThingCallSDK INSTANCE = new ThingCallSDK();
    private final IThingCallModule callModule = new IThingCallModule() {
    };

    public IThingCallModule getCallModelService() {
        return callModule;
    }
}
