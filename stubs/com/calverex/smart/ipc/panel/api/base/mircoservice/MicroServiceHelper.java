// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.base): finds a panel micro-service, the host's
// registered one or else the panel's default implementation, and keeps it until removed
package com.calverex.smart.ipc.panel.api.base.mircoservice;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroServiceHelper<T extends MicroService> {
    private static final Map<Class<?>, MicroService> services = new ConcurrentHashMap<>();
    private final Class<T> serviceClass;
    private Class<? extends T> defaultImpl;

    private MicroServiceHelper(Class<T> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public static <T extends MicroService> MicroServiceHelper<T> create(Class<T> serviceClass) {
        return new MicroServiceHelper<>(serviceClass);
    }

    public MicroServiceHelper<T> setDefaultServiceImpl(Class<? extends T> defaultImpl) {
        this.defaultImpl = defaultImpl;
        return this;
    }

    /** The registered service, else one instance of the default implementation; null if neither. */
    @SuppressWarnings("unchecked")
    public <I> I getService(Class<I> type) {
        MicroService service = services.get(serviceClass);
        if (service == null) {
            service = MicroServiceManager.getInstance().findServiceByInterface(serviceClass.getName());
            if (service == null && defaultImpl != null) {
                try {
                    service = defaultImpl.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + defaultImpl.getName(), e);
                }
            }
            if (service == null) {
                return null;
            }
            services.put(serviceClass, service);
        }
        return type.isInstance(service) ? (I) service : null;
    }

    public static void remove(Class<?> serviceClass) {
        services.remove(serviceClass);
    }
}
