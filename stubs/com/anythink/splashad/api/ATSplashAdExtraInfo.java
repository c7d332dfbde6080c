// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    /** Why the splash closed: the countdown ran out. */
    public static final int DISMISS_TYPE_TIMEOVER = 1;
    /** A custom network closed it without saying why. */
    public static final int DISMISS_TYPE_UNKNOWN = 0;
    /** The custom network could not show it. */
    public static final int DISMISS_TYPE_SHOWFAILED = 4;
    private final int dismissType;

    public ATSplashAdExtraInfo(int dismissType) {
        this.dismissType = dismissType;
    }
}
