// Stand-in for the smart-home cloud SDK (com.calverex): mDNS library: a browse for service types
package com.calverex.sdk.mdns;

public class Browse {
    public final String[] names;
    public final int type, dclass;
    public MulticastDNSQuerier querier;

    public Browse(String[] names, int type, int dclass) {
        this.names = names;
        this.type = type;
        this.dclass = dclass;
    }

    public void setQuerier(MulticastDNSQuerier querier) { this.querier = querier; }
}
