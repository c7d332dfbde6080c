// Stand-in for the smart-home cloud SDK (com.calverex): mDNS library, service discovery. There is no multicast
// here: the services in announced (a test puts them there) are reported to each browse whose type they have.
package com.calverex.sdk.mdns;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MulticastDNSService {
    public static final List<ServiceInstance> announced = new CopyOnWriteArrayList<>();
    private final Map<Object, DNSSDListener> running = new ConcurrentHashMap<>();

    public Object startServiceDiscovery(Browse browse, DNSSDListener listener) {
        Object id = new Object();
        running.put(id, listener);
        for (ServiceInstance service : announced) {
            for (String name : browse.names) {
                if (name.equals(service.getName().getType()) && running.containsKey(id)) listener.serviceDiscovered(id, service);
            }
        }
        return id;
    }

    public void stopServiceDiscovery(Object id) { running.remove(id); }
}
