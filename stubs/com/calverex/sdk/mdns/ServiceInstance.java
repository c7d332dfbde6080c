// Stand-in for the smart-home cloud SDK (com.calverex): mDNS library: one service instance announced on the LAN
package com.calverex.sdk.mdns;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceInstance {
    /** "instance._service._udp.local." */
    public static class ServiceName {
        private final String instance, type;

        public ServiceName(String instance, String type) {
            this.instance = instance;
            this.type = type;
        }

        public String getInstance() { return instance; }

        public String getType() { return type; }

        @Override
        public String toString() { return instance + "." + type; }
    }

    private final ServiceName name;
    private final int port;
    private final InetAddress[] addresses;
    private final LinkedHashMap<String, String> textAttributes = new LinkedHashMap<>();

    public ServiceInstance(ServiceName name, int port, InetAddress[] addresses, Map<String, String> text) {
        this.name = name;
        this.port = port;
        this.addresses = addresses;
        if (text != null) textAttributes.putAll(text);
    }

    public ServiceName getName() { return name; }

    public int getPort() { return port; }

    public InetAddress[] getAddresses() { return addresses; }

    public Map<String, String> getTextAttributes() { return textAttributes; }

    @Override
    public String toString() { return name + ":" + port; }
}
