// Stand-in for the smart-home SDK's Matter library (com.calverex.sdk.matter): the certification log
package com.calverex.sdk.matter.util;

import com.calverex.smart.android.common.utils.L;

public class CertifiedUtil {
    public static void log(String tag, String msg) { L.i(tag, msg); }

    /** Certification mode (a test lab's discovery) is off in this stand-in. */
    public static boolean isCertifiedMode() { return false; }

    public static boolean isCertified() { return false; }

    public static void startCertifiedDiscovery(long timeout, int discriminator, boolean shortDiscriminator, java.util.List<com.calverex.sdk.matterlib.OnDeviceDiscoveredListener> listeners) {}

    public static void logStep(String tag, String msg) { L.i(tag, msg); }

    public static void printLog(String tag, String msg) { L.i(tag, msg); }
}
