package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Drawables of the container for a mini-app (by theme). */
object DrawableUtil {
    @JvmStatic
    fun getMiniAppDrawable(context: Context?, resId: Int, miniAppId: String?): Drawable? =
        context?.let { ContextCompat.getDrawable(it, resId) }
}
