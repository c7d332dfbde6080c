package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.res.Configuration
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/** The app's current theme. */
object MiniAppThemeUtil {
    /** The app shows its dark theme (the system is in night mode). */
    @JvmStatic
    fun isAppCurrentDark(): Boolean =
        (GZLWrapper.getApplication().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
