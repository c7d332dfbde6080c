package com.zenlanex.smart.gzlminiapp.core.cache

import android.os.Looper
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager

/** The in-memory cache of running mini-apps (at most 3, least recently used evicted), on the main thread. */
class MiniAppCacheManager {
    private val cache = MiniAppLruCache(3, Looper.getMainLooper(), object : MiniAppLruCache.MiniAppEvictedListener {
        override fun onMiniAppEvicted(cachedMiniApp: CachedMiniApp, reason: String) {
            cachedMiniApp.miniApp.appOnUnload()
        }
    })

    fun getCachedMiniApp(miniAppId: String?, extraId: String?): CachedMiniApp? = cache.get(GZLMiniAppManager.getMainKey(miniAppId, extraId))

    fun addToCache(cachedMiniApp: CachedMiniApp): Boolean =
        cache.add(GZLMiniAppManager.getMainKey(cachedMiniApp.miniApp.miniAppId, cachedMiniApp.miniApp.extraId), cachedMiniApp)

    fun removeFromCache(cachedMiniApp: CachedMiniApp): Boolean = cache.remove(cachedMiniApp)
}
