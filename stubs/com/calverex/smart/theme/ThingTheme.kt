// Stand-in for the smart-home cloud SDK (com.calverex): theme colours; B6 is the text/foreground level,
// B4 the caption level, N1..N7 their shades from strong to faint; M3 the success colour
package com.calverex.smart.theme

object ThingTheme {
    fun B6(): Level = Level(0xFF000000.toInt())

    fun B4(): Level = Level(0xFF000000.toInt())

    /** The card level. */
    fun B3(): Level = Level(0xFF000000.toInt())

    /** The background level. */
    fun B1(): Level = Level(0xFF000000.toInt())

    /** The app's UI mode: 1 dark, 0 light (follows the system's night mode). */
    @JvmStatic
    fun getAppUiMode(): Int =
        if ((android.content.res.Resources.getSystem().configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES) 1 else 0

    /** Whether text on this colour should be dark (the colour is light). */
    fun isLightColor(color: Int): Boolean =
        (0.299 * ((color shr 16) and 0xFF) + 0.587 * ((color shr 8) and 0xFF) + 0.114 * (color and 0xFF)) >= 160

    /** The emphasis colour. */
    val m4: Int
        get() = 0xFF1482FF.toInt()

    val m3: Int
        get() = 0xFF00CC99.toInt()

    /** The warning colour. */
    val m2: Int
        get() = 0xFFFF9500.toInt()

    /** The card background colour. */
    val b3: Int
        get() = 0xFFFFFFFF.toInt()

    /** The theme's size of this kind, in dp. */
    fun getDimen(type: com.calverex.smart.theme.config.type.DimenType): Float = type.dp

    /** The theme's size of this name ("P4", "T3", ...), in dp. */
    fun getDimen(name: String): Float = com.calverex.smart.theme.config.type.DimenType.valueOf(name).dp

    /** One base colour and its shades (alpha steps). */
    class Level internal constructor(private val base: Int) {
        private fun shade(n: Int): Int = (base and 0x00FFFFFF) or ((255 - (n - 1) * 32) shl 24)

        val n1: Int get() = shade(1)

        val n3: Int get() = shade(3)

        val n4: Int get() = shade(4)

        val n5: Int get() = shade(5)

        val n6: Int get() = shade(6)

        val n7: Int get() = shade(7)

        /** The fifth shade as a level of its own (its shades layered on the white background). */
        fun N5(): Level = Level(0xFFFFFFFF.toInt())
    }
}
