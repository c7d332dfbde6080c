package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag

/**
 * MiniApp Cache Rule for Tangram
 */
class GZLMiniAppCacheRule : GZLBaseRule("miniApp:MemoryCache"), Loggable by Tag("GZLMiniAppCacheRule") {
    /**
     * The switch to enable mini app cache.
     */
    val isCacheSwitchOn: Boolean
        get() = getConfigIntValue(KEY_MEM_CACHE_SWITCH_GLOBAL, 0).let { it == 1 || it == 3 }

    /**
     * The default max instance for mini app cache.
     */
    fun getCacheMaxInstance(defaultValue: Int) = getConfigIntValue(KEY_MEM_CACHE_MAX_INSTANCE, defaultValue)

    /**
     * The default max alive seconds for mini app cache.
     */
    fun getCacheMaxAliveSeconds(defaultValue: Long) = getConfigLongValue(KEY_MEM_CACHE_ALIVE_TIME, defaultValue)

    /**
     * A list of mini app ids to be excluded from caching.
     */
    val cacheExcludeAppList: List<String>?
        get() = getConfigStringArrayValue(KEY_MEM_CACHE_EXCLUDE_APP_LIST)

    /**
     * A list of container ids to be excluded from caching.
     */
    val cacheExcludeContainerList: List<String>?
        get() = getConfigStringArrayValue(KEY_MEM_CACHE_EXCLUDE_CONTAINER_LIST)

    /**
     * The grayscale strategy for mini app cache.
     */
    val cacheGrayStrategy: Int
        get() = getConfigIntValue(KEY_MEM_CACHE_GRAY_STRATEGY, 0)

    /**
     * Checks if the current user hits the grayscale strategy for mini app cache.
     */
    val isCacheGrayStrategyHit: Boolean
        get() = getConfigIntGrayHit(KEY_MEM_CACHE_GRAY_STRATEGY)

    /**
     * Every key is read from the config path "miniApp:MemoryCache". Values are fetched on each
     * property access, not cached.
     */
    companion object {
        // Both 1 and 3 switch caching on. Any other value, or a missing key read as 0, leaves it
        // off.
        private const val KEY_MEM_CACHE_SWITCH_GLOBAL = "openCache"
        private const val KEY_MEM_CACHE_MAX_INSTANCE = "cacheCount"
        private const val KEY_MEM_CACHE_ALIVE_TIME = "cacheEffectiveTime"
        private const val KEY_MEM_CACHE_EXCLUDE_APP_LIST = "excludeMiniprograms"
        private const val KEY_MEM_CACHE_EXCLUDE_CONTAINER_LIST = "excludeContainers"
        // The same key is read raw by cacheGrayStrategy and as a 0..100 percentage by
        // isCacheGrayStrategyHit.
        private const val KEY_MEM_CACHE_GRAY_STRATEGY = "grayStrategy"
    }
}
