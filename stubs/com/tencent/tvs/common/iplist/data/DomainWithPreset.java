// Stand-in for the TVS common IP-list library (com.tencent.tvs.common.iplist): a service host with its default port and preset addresses.
package com.tencent.tvs.common.iplist.data;

import java.util.List;

public class DomainWithPreset {
    public final String host;
    public final int port;
    public final List<IpListEntry> preset;

    public DomainWithPreset(String host, int port, List<IpListEntry> preset) {
        this.host = host;
        this.port = port;
        this.preset = preset;
    }
}
