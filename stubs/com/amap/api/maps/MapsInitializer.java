// Stand-in for the AMap 3D map SDK (com.amap.api.maps): renders nothing (no tiles, no network); the map
// keeps camera, markers, shapes and listeners in memory and calls the listeners as the SDK does.
package com.amap.api.maps;

import android.content.Context;
import android.os.RemoteException;

/** SDK start and the privacy-consent switches (kept). */
public class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static void initialize(Context context) throws RemoteException {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public static boolean isPrivacyAgreed() {
        return privacyShown && privacyAgreed;
    }
}
