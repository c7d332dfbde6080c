// Stand-in for the smart-home cloud SDK (com.calverex.smart.sdk): the application the SDK was started with
package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.api.MicroContext;

public class ThingSdk {
    public static Application getApplication() {
        return MicroContext.getApplication();
    }

    private static final EventBus eventBus = new EventBus();

    /** The SDK's event bus: subscribers get each posted event through their public onEvent(type) methods. */
    public static EventBus getEventBus() {
        return eventBus;
    }

    public static class EventBus {
        private final java.util.List<Object> subscribers = new java.util.concurrent.CopyOnWriteArrayList<>();

        public void register(Object subscriber) {
            if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
        }

        public void unregister(Object subscriber) {
            subscribers.remove(subscriber);
        }

        public boolean isRegistered(Object subscriber) {
            return subscribers.contains(subscriber);
        }

        /** Calls, on the caller's thread, every subscriber's onEvent method that takes this event's type. */
        public void post(Object event) {
            for (Object subscriber : subscribers) {
                for (java.lang.reflect.Method method : subscriber.getClass().getMethods()) {
                    Class<?>[] params = method.getParameterTypes();
                    if (!method.isBridge() && method.getName().equals("onEvent") && params.length == 1 && params[0].isInstance(event)) {
                        try {
                            method.invoke(subscriber, event);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }
}
