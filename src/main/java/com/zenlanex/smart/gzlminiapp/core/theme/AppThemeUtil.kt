package com.zenlanex.smart.gzlminiapp.core.theme

import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import java.util.concurrent.ConcurrentHashMap

/** The theme each running mini-app (or entry code) was launched with: "dark" or "light". */
object AppThemeUtil {
    private val themes = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun initMiniAppTheme(info: MiniAppInfo, config: GZLMiniAppConfig?, entryCode: String?) {
        val mode = config?.darkmode ?: "light"
        info.miniProgramId?.let { themes[it] = mode }
        entryCode?.let { themes[it] = mode }
    }

    @JvmStatic
    fun getMiniAppTheme(key: String?): String? = key?.let { themes[it] }

    /** The theme colors of a running mini-app: B1 is the page background. */
    class ThemeConfigUtil(private val dark: Boolean) {
        fun get_B1_Color(): Int = if (dark) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
    }

    @JvmStatic
    fun getThemeConfigUtil(miniAppId: String?): ThemeConfigUtil = ThemeConfigUtil(getMiniAppTheme(miniAppId) == "dark")
}
