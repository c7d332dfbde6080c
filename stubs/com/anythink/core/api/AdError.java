// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The error for a request made before ATSDK.init/start, or null when the SDK is ready. */
    public static AdError notInited(String placementId) {
        return ATSDK.isInited() ? null : new AdError("2002", "SDK not initialized, placement " + placementId);
    }
}
