// Stand-in for the smart-home mini-app plug-in base (com.calverex.android.universal.base): sends a plug-in event to its mini-app (recorded, and sent on the context's event channel)
package com.calverex.android.universal.base;

public class TUNIEventBus {
    public static void sendEvent(TUNIContext context, String eventName, Object data) {
        if (context != null) context.sentEvents.add(new Object[]{eventName, data});
        if (context != null) com.calverex.android.eventbus.ThingLiveBus.with(channelName(context), TUNIEvent.class).send(new TUNIEvent(eventName, data, null));
    }

    /** The event channel of one plug-in context (its container observes it). */
    public static String channelName(TUNIContext context) {
        return "tuni_event_" + System.identityHashCode(context);
    }
}
