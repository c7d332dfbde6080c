package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.Context

/** dp / px conversion with the screen density. */
object DPUtils {
    @JvmStatic
    fun px2dip(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
