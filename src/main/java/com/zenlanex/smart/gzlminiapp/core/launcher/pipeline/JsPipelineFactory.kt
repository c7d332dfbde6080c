package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

/** Creates JS pipelines; preloading a spare one may start once a first page has rendered. */
object JsPipelineFactory {
    @Volatile
    var preloadAllowed = false
        private set

    fun notifyPreloadMayStart() {
        preloadAllowed = true
    }
}
