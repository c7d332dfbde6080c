package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

/** Reads keys under "miniApp:ReleaseStrategy" of the remote config. */
object GZLMiniAppReleaseRule : GZLBaseRule("miniApp:ReleaseStrategy"), Loggable by Tag("GZLMiniAppReleaseRule") {
    private const val KEY_HOME_PAGE_HOLD_TIME = "homePageHoldTime"

    /** How long (ms) after opening the back key is ignored while the first page still loads. */
    fun getHomePageHoldTime(defaultValue: Long): Long? = getConfigLongValue(KEY_HOME_PAGE_HOLD_TIME, defaultValue)
}
