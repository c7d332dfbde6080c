package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/**
 * Prefetches the cloud APIs a mini-app's config lists under "preFetch" when the app is idle. The
 * container here has no cloud, so a listed API is only logged.
 */
object GZLPreFetchDataManager {
    fun idleRequest(apis: List<String>?, miniApp: MiniApp) {
        apis?.forEach { GZLLog.i("GZLPreFetchDataManager", "${miniApp.miniAppId}: no cloud for prefetch $it") }
    }
}
