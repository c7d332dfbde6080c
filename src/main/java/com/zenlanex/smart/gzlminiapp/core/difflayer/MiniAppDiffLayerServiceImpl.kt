package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.graphics.Color
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService

/**
 * Reads mini-app (CSS) colours for native views: #RGB, #RRGGBB, #RRGGBBAA (alpha last),
 * rgb(r, g, b), rgba(r, g, b, a) with a from 0 to 1, and the colour names Android knows.
 */
class MiniAppDiffLayerServiceImpl : AbsMiniAppDiffLayerService() {
    override fun parseColorInt(miniAppId: String, color: String): Int {
        val c = color.trim()
        if (c.startsWith("#")) {
            val hex = c.substring(1)
            return when (hex.length) {
                3 -> Color.parseColor("#" + hex.map { "$it$it" }.joinToString(""))
                8 -> Color.parseColor("#" + hex.substring(6) + hex.substring(0, 6))
                else -> Color.parseColor(c)
            }
        }
        val function = Regex("""rgba?\(([^)]*)\)""").matchEntire(c.lowercase())
        if (function != null) {
            val parts = function.groupValues[1].split(',').map { it.trim() }
            require(parts.size == 3 || parts.size == 4) { "bad colour: $color" }
            val alpha = if (parts.size == 4) (parts[3].toFloat().coerceIn(0f, 1f) * 255).toInt() else 255
            return Color.argb(alpha, parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
        }
        return Color.parseColor(c)
    }
}
