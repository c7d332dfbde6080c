// Stand-in for the smart-home UI kit (com.calverex): the activator pages' theme colour
@file:JvmName("ActivatorThemeKt")

package com.calverex.smart.activator.ui.kit.theme

import android.content.Context
import android.graphics.Color

/** Background colour of the activator pages (the kit's light theme: white). */
fun getActivatorColor(context: Context): Int = Color.WHITE

/** Whether [getActivatorColor] is dark, so the bars need light icons. */
fun isDarkActivatorColor(context: Context): Boolean {
    val color = getActivatorColor(context)
    return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 < 128
}
