/*
 * Holds three private static setters that log the new value and write it into a static field of
 * WupIpListPlatformService: a mock-DNS flag, a forced-failure flag and a blocked IP list string.
 */
package qrom.component.wup.iplist;

import qrom.component.log.QRomLog;

public final class WupIpListPlatformServiceHook {
    private static final String TAG = "WupIpListPlatfServHook";

    private static void setForceHttpDnsWrongIp(boolean forceHttpDnsWrongIp) {
        QRomLog.d(TAG, "setForceHttpDnsWrongIp() called with: forceHttpDnsWrongIp = [" + forceHttpDnsWrongIp + "]");
        WupIpListPlatformService.mockHttpDns = forceHttpDnsWrongIp;
    }

    private static void setForceHttpDnsFailure(boolean forceHttpDnsFailure) {
        QRomLog.d(TAG, "setForceHttpDnsWrongIp() called with: forceHttpDnsFailure = [" + forceHttpDnsFailure + "]");
        WupIpListPlatformService.forceHttpDnsFailure = forceHttpDnsFailure;
    }

    /**
     * The string is stored as given, null included; no parsing happens here.
     */
    private static void setEchoBlockedIpListHook(String echoBlockedIpListHook) {
        QRomLog.d(TAG, "setEchoBlockedIpListHook() called with: echoBlockedIpListHook = [" + echoBlockedIpListHook + "]");
        WupIpListPlatformService.blockedIpList = echoBlockedIpListHook;
    }
}
