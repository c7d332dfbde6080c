// Stand-in for the smart-home cloud SDK (com.calverex): family bundle switches; this app manages homes
// (home settings, members, rooms) itself
package com.calverex.smart.commonbiz.api.family;

public final class FamilyConfigUtil {
    private FamilyConfigUtil() {
    }

    public static boolean isSupportHomeManager() {
        return true;
    }
}
