package com.zenlanex.smart.gzlminiapp.core.pad

import android.content.res.Configuration
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/** Whether pages run on a tablet-sized screen (smallest width 600dp and up); such pages keep the device orientation. */
object GZLPadUtil {
    @JvmStatic
    fun isPadOrSplit(): Boolean {
        val config = GZLWrapper.getApplication().resources.configuration
        return config.smallestScreenWidthDp >= 600 ||
            (config.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
