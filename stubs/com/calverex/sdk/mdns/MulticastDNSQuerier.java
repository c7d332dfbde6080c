// Stand-in for the smart-home cloud SDK (com.calverex): mDNS library: sends the queries over IPv4 and/or IPv6
package com.calverex.sdk.mdns;

public class MulticastDNSQuerier {
    public final boolean ipv4, ipv6;

    public MulticastDNSQuerier(boolean ipv4, boolean ipv6) {
        this.ipv4 = ipv4;
        this.ipv6 = ipv6;
    }
}
