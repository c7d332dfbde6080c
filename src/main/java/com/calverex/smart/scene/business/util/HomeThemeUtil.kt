package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.theme.api.AbsHomeThemeService

/** The home pages' theme (style) service, which restyles scene cards; null when none is registered. */
object HomeThemeUtil {
    fun getStyleService(): AbsHomeThemeService? =
        MicroContext.findServiceByInterface(AbsHomeThemeService::class.java.name)
}
