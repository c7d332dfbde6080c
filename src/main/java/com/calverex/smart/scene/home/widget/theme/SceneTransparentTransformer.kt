package com.calverex.smart.scene.home.widget.theme

import com.calverex.smart.home.theme.api.IThemeTransformer

/** The smart tab's bars without a themed skin: the theme colour is not applied (transparent). */
class SceneTransparentTransformer : IThemeTransformer {
    override fun transform(themeColor: Int): Int = 0x00000000
}
