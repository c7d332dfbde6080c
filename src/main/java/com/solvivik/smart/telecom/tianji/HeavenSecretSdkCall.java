package com.solvivik.smart.telecom.tianji;

import com.solvivik.smart.utils.LgUtil;

/**
 * Queries of heaven (Tianji) SIM cards. No Tianji card service is configured in this app, so every
 * query fails and callers fall back to the telecom card path.
 */
public class HeavenSecretSdkCall {
    public static final String ERROR_NO_SERVICE = "no_service";

    /** Flow of the card fitted in the device with this uuid; success means it is a heaven card. */
    public static void queryFlowByUuid(String iccid, String uuid, HeavebSecretListener listener) {
        fail("queryFlowByUuid iccid=" + iccid + " uuid=" + uuid, listener);
    }

    /** Flow of the heaven card with this number. */
    public static void queryFlowByCard(String iccid, HeavebSecretListener listener) {
        fail("queryFlowByCard iccid=" + iccid, listener);
    }

    private static void fail(String query, HeavebSecretListener listener) {
        LgUtil.logWarn("HeavenSecretSdkCall " + query + ": no Tianji card service");
        if (listener != null) {
            listener.onFail(ERROR_NO_SERVICE, "Tianji card service not configured");
        }
    }
}
