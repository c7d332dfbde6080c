// Stand-in for the smart-home cloud SDK (com.calverex): theme of the camera pages
package com.calverex.smart.camera.base.utils;

public class CameraUIThemeUtils {
    public static final int THEME_LIGHT = 1;

    public static int getCurrentThemeId() {
        return THEME_LIGHT;
    }
}
