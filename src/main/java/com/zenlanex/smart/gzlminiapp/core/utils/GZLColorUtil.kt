package com.zenlanex.smart.gzlminiapp.core.utils

import android.graphics.Color

/** Colors of mini-app configs: "#RGB", "#RRGGBB" or "#AARRGGBB" text, normalized to "#AARRGGBB". */
object GZLColorUtil {
    @JvmStatic
    fun toHexColor(color: Int): String = String.format("#%08X", color)

    /** The normalized color, or null when [color] is not one. */
    @JvmStatic
    fun parseColor(miniAppId: String?, color: String?): String? = parseColor(miniAppId, color, null)

    @JvmStatic
    fun parseColor(miniAppId: String?, color: String?, defaultColor: String?): String? {
        val text = color?.trim() ?: return defaultColor
        val expanded = if (text.length == 4 && text.startsWith("#")) {
            "#" + text.substring(1).map { "$it$it" }.joinToString("")
        } else text
        return try {
            toHexColor(Color.parseColor(expanded))
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
    }

    /** Whether a color is light (its luminance above one half); a missing or bad color counts as light. */
    @JvmStatic
    fun isLightColor(miniAppId: String?, color: String?): Boolean {
        val value = parseColor(miniAppId, color)?.let { Color.parseColor(it) } ?: return true
        val luminance = (0.299 * Color.red(value) + 0.587 * Color.green(value) + 0.114 * Color.blue(value)) / 255
        return luminance > 0.5
    }
}
