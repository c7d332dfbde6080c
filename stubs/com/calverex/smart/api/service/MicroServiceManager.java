// Stand-in for the smart-home cloud SDK (com.calverex): registry of bundle services by interface name
package com.calverex.smart.api.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroServiceManager {
    private static final MicroServiceManager instance = new MicroServiceManager();
    private final Map<String, MicroService> services = new ConcurrentHashMap<>();
    ServiceEventListener serviceEventListener;

    public static MicroServiceManager getInstance() {
        return instance;
    }

    public void registerService(String name, MicroService service) {
        services.put(name, service);
    }

    public void setServiceEventListener(ServiceEventListener listener) {
        serviceEventListener = listener;
    }

    /** The service registered under that interface name, or null (the listener is told). */
    @SuppressWarnings("unchecked")
    public <T extends MicroService> T findServiceByInterface(String name) {
        MicroService service = services.get(name);
        if (service == null && serviceEventListener != null) serviceEventListener.onFaild(name);
        return (T) service;
    }
}
