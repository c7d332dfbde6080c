package com.zenlanex.smart.gzlminiapp.core.utils

/** Memory of the app process in MB, and the point a page starts (to measure what a page uses). */
object MemoryUtil {
    @JvmStatic
    var pageStartMemory: Double = -1.0
        private set

    @JvmStatic
    fun getAppMemory(): Double {
        val runtime = Runtime.getRuntime()
        val used = runtime.totalMemory() - runtime.freeMemory()
        return if (used <= 0) -1.0 else used / 1024.0 / 1024.0
    }

    @JvmStatic
    fun pointMiniAppPageStart() {
        pageStartMemory = getAppMemory()
    }
}
