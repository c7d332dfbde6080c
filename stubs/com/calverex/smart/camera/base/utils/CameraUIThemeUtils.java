// Stand-in for the smart-home cloud SDK (com.calverex): theme of the camera pages
package com.calverex.smart.camera.base.utils;

public class CameraUIThemeUtils {
    public static final int THEME_LIGHT = 1;

    private static int currentThemeId = THEME_LIGHT;

    public static int getCurrentThemeId() {
        return currentThemeId;
    }

    /** The page theme a camera page was opened with (its "theme" extra). */
    public static void setCurrentThemeId(int themeId) {
        currentThemeId = themeId;
    }

    /** The style of the current theme; the kit's own styles are not shipped here, so pages keep their manifest theme (0). */
    public static int getCurrentThemeResId() {
        return 0;
    }
}
