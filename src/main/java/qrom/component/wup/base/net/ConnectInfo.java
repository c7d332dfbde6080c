package qrom.component.wup.base.net;

/** The active network: kind, APN, proxy (type 1 = HTTP proxy host, 2 = WAP gateway url) and Wi-Fi BSSID. */
public class ConnectInfo {
    public boolean connected;
    public NetType netType = NetType.NET_NONE;
    public ApnType apnType = ApnType.APN_TYPE_UNKNOWN;
    public String apnName = "";
    public String proxyHost;
    public int proxyPort;
    public int proxyType;
    public String bssid = "";

    public boolean isConnected() { return connected; }

    public NetType getNetType() { return netType; }

    public ApnType getApnType() { return apnType; }

    public String getApnName() { return apnName; }

    public String getProxyHost() { return proxyHost; }

    public int getProxyPort() { return proxyPort; }

    public int getProxyType() { return proxyType; }

    public String getBssid() { return bssid; }

    public String getHttpProxyUrl() {
        return "http://" + proxyHost + ":" + proxyPort;
    }

    @Override
    public String toString() {
        return "ConnectInfo[" + netType + ", connected=" + connected + ", apn=" + apnName + "]";
    }
}
