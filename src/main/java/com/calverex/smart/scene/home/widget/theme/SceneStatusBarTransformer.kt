package com.calverex.smart.scene.home.widget.theme

import com.calverex.smart.home.theme.api.IThemeTransformer

/** The smart tab's status bar with a themed skin: the theme colour, fully opaque. */
class SceneStatusBarTransformer : IThemeTransformer {
    override fun transform(themeColor: Int): Int = themeColor or (0xFF shl 24)
}
