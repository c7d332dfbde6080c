// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): custom-network adapter API; the mediation hands an adapter its listeners and forwards its results.
package com.anythink.core.api;

public class ATSDKGlobalSetting {
    /** Null until the app sets a global mute for video ads. */
    public static Boolean isGlobalMute;
}
