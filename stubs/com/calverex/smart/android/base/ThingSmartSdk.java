// Stand-in for the smart-home cloud SDK (com.calverex): SDK-wide event bus
package com.calverex.smart.android.base;

import org.greenrobot.eventbus.EventBus;

public class ThingSmartSdk {
    private static final EventBus eventBus = EventBus.builder().build();

    public static android.app.Application getApplication() { return com.calverex.smart.home.sdk.ThingHomeSdk.getApplication(); }

    public static EventBus getEventBus() {
        return eventBus;
    }
}
