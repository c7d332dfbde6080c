package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

/**
 * Pad (tablet) layout rules of the scene pages: a pad is a screen whose smallest width is at
 * least 600 dp; there, popups get a fixed width instead of filling the screen.
 */
object PadWrapperUtil {
    private const val PAD_SMALLEST_WIDTH_DP = 600
    private const val PAD_POPUP_WIDTH_DP = 375

    fun isPad(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP

    /** A pad held in landscape: the scene pages show more columns. */
    fun showAsPadLandScape(): Boolean = isPad() &&
        Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** The activity shares the screen with another one (split screen / multi-window). */
    fun isSplitMode(context: Context): Boolean = (context as? Activity)?.isInMultiWindowMode == true

    /** A pad shown with the normal (not large-screen) layouts. */
    fun showAsNormalPad(): Boolean = isPad()

    /** The scene pages use their pad layouts (guides and pop-up ads are not shown there). */
    fun isPadMode(): Boolean = isPad()

    /** Popup widths in px for this activity's screen, the first being the one to use. */
    fun getPadPopupSizeSpec(context: Context): List<Int> {
        val metrics = context.resources.displayMetrics
        return listOf(minOf((PAD_POPUP_WIDTH_DP * metrics.density).toInt(), metrics.widthPixels))
    }
}
