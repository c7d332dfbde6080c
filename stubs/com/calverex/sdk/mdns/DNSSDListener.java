// Stand-in for the smart-home cloud SDK (com.calverex): mDNS library: what a service discovery reports
package com.calverex.sdk.mdns;

import com.calverex.sdk.mdns.dnsjava.Message;

public interface DNSSDListener {
    void serviceDiscovered(Object id, ServiceInstance service);

    void serviceRemoved(Object id, ServiceInstance service);

    void receiveMessage(Object id, Message message);

    void handleException(Object id, Exception e);
}
