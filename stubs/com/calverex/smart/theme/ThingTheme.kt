// Stand-in for the smart-home cloud SDK (com.calverex): theme colours; B6 is the text/foreground level,
// B4 the caption level, N1..N7 their shades from strong to faint; M3 the success colour
package com.calverex.smart.theme

object ThingTheme {
    fun B6(): Level = Level(0xFF000000.toInt())

    fun B4(): Level = Level(0xFF000000.toInt())

    val m3: Int
        get() = 0xFF00CC99.toInt()

    /** The theme's size of this kind, in dp. */
    fun getDimen(type: com.calverex.smart.theme.config.type.DimenType): Float = type.dp

    /** One base colour and its shades (alpha steps). */
    class Level internal constructor(private val base: Int) {
        private fun shade(n: Int): Int = (base and 0x00FFFFFF) or ((255 - (n - 1) * 32) shl 24)

        val n1: Int get() = shade(1)

        val n3: Int get() = shade(3)

        val n5: Int get() = shade(5)

        val n7: Int get() = shade(7)

        /** The fifth shade as a level of its own (its shades layered on the white background). */
        fun N5(): Level = Level(0xFFFFFFFF.toInt())
    }
}
