// Stand-in for the camera base library (com.calverex.smart.camera.base): the current home of the signed-in user
package com.calverex.smart.camera.base.utils;

public class FamilyManagerUtils {
    private static long currentHomeId;

    public static long getCurrentHomeId() {
        return currentHomeId;
    }

    public static void setCurrentHomeId(long homeId) {
        currentHomeId = homeId;
    }
}
