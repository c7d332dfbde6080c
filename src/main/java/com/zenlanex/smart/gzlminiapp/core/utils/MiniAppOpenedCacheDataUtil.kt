package com.zenlanex.smart.gzlminiapp.core.utils

/** The mini-apps opened so far (id -> times), kept for the host. */
class MiniAppOpenedCacheDataUtil private constructor() {
    val miniAppOpenedCacheData: MutableMap<String, Int> = mutableMapOf()

    /** Counts one more opening of the mini-app (its first page drawn). */
    fun setMiniAppOpenedCacheData(miniApp: com.zenlanex.smart.gzlminiapp.core.app.MiniApp?) {
        val id = miniApp?.miniAppId ?: return
        miniAppOpenedCacheData[id] = (miniAppOpenedCacheData[id] ?: 0) + 1
    }

    companion object {
        private val instance = MiniAppOpenedCacheDataUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
