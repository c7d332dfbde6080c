// Stand-in for the TVS common IP-list library (com.tencent.tvs.common.iplist): a lookup server's answer, one DNS entry per address.
package com.tencent.tvs.common.iplist.data;

import java.util.List;

public class IpListResponse {
    public List<DNS> dnsList;

    public static class DNS {
        public final String domain;
        public final String ip;
        public final int port;
        public final String isp;

        public DNS(String domain, String ip, int port, String isp) {
            this.domain = domain;
            this.ip = ip;
            this.port = port;
            this.isp = isp;
        }
    }
}
