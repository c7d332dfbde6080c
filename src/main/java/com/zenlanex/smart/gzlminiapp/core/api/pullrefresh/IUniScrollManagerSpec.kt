package com.zenlanex.smart.gzlminiapp.core.api.pullrefresh

/** Pull-to-refresh of the current page, started and stopped by the mini-app. */
interface IUniScrollManagerSpec {
    fun startPullDownRefresh(miniAppId: String?)

    fun stopPullDownRefresh(miniAppId: String?)
}
