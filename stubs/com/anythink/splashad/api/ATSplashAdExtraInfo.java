// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    /** Why the splash closed: the countdown ran out. */
    public static final int DISMISS_TYPE_TIMEOVER = 1;
    private final int dismissType;

    public ATSplashAdExtraInfo(int dismissType) {
        this.dismissType = dismissType;
    }
}
