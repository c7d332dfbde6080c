package com.zenlanex.smart.gzlminiapp.core.utils

/** The mini-apps opened so far (id -> times), kept for the host. */
class MiniAppOpenedCacheDataUtil private constructor() {
    val miniAppOpenedCacheData: MutableMap<String, Int> = mutableMapOf()

    companion object {
        private val instance = MiniAppOpenedCacheDataUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
