// Stand-in for the TVS common IP-list library (com.tencent.tvs.common.iplist): the address chosen for a host.
package com.tencent.tvs.common.iplist.data;

public class ResolvedIpPort {
    private final String host;
    private final String ip;
    private final int port;

    public ResolvedIpPort(String host, String ip, int port) {
        this.host = host;
        this.ip = ip;
        this.port = port;
    }

    public String getHost() { return host; }

    public String getIp() { return ip; }

    public int getPort() { return port; }

    @Override
    public String toString() { return host + "=" + ip + ":" + port; }
}
