// Stand-in for the TVS common IP-list library (com.tencent.tvs.common.iplist): a preset address.
package com.tencent.tvs.common.iplist.data;

public class IpListEntry {
    public final String ip;
    public final int port;
    public final String isp;

    public IpListEntry(String ip, int port, String isp) {
        this.ip = ip;
        this.port = port;
        this.isp = isp;
    }
}
