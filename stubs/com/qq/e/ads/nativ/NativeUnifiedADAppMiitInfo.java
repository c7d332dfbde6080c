// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): in memory, no network; a load is answered with ads built from the position id.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    public String appName;
    public String authorName;
}
