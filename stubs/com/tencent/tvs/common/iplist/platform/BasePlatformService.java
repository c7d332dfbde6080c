// Stand-in for the TVS common IP-list library (com.tencent.tvs.common.iplist): what the provider asks of its host: HTTP DNS, the lookup server and probing an address.
package com.tencent.tvs.common.iplist.platform;

import android.content.Context;

import com.tencent.tvs.common.iplist.data.IpListResponse;

import java.io.IOException;

public abstract class BasePlatformService {
    protected final Context context;

    public BasePlatformService(Context context) {
        this.context = context;
    }

    public abstract String fetchHttp(String url) throws IOException;

    public abstract IpListResponse fetchServiceIpList(String[] domains) throws IOException;

    public abstract void testService(String host, String ip, int port) throws IOException;
}
