// Stand-in for the vivo ad SDK (com.vivo.mobilead): in memory; the third-party mediation reports are kept in a list.
package com.vivo.mobilead.manager;

/** The media's app ids for the third-party SDKs, as vivo's configuration gives them. */
public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();
    private volatile String csjAppId, gdtAppId, ksAppId;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public String getCsjAppId() { return csjAppId; }

    public String getGdtAppId() { return gdtAppId; }

    public String getKsAppId() { return ksAppId; }

    public void setThirdAppIds(String csjAppId, String gdtAppId, String ksAppId) {
        this.csjAppId = csjAppId;
        this.gdtAppId = gdtAppId;
        this.ksAppId = ksAppId;
    }
}
