/*
 * Keeps cached mini-apps under string keys in an access-ordered LinkedHashMap, so the least
 * recently used entry comes first in iteration and is the one dropped when the map grows past
 * maxSize. Every public operation except canAdd first asserts that it runs on the thread of the
 * given looper. Every path that drops an entry, except remove, reports it to the listener through
 * a Handler post on that looper, so the callback runs after the current call returns. Capacity can
 * change at runtime: shrinking it trims the oldest entries at once, and a capacity of zero or less
 * makes add refuse new entries.
 */
package com.zenlanex.smart.gzlminiapp.core.cache

import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class MiniAppLruCache(
    initialCapacity: Int,
    private val looper: Looper,
    private val evictListener: MiniAppEvictedListener
) : Loggable by Tag("MiniAppLruCache") {

    /**
     * Starts equal to initialCapacity, which also sizes the map's table; setMaxSize changes only
     * this limit.
     */
    private var maxSize: Int = initialCapacity

    /**
     * Bound to the cache looper, so listener callbacks run on that thread but outside whatever map
     * operation triggered them.
     */
    private val dispatchHandler = Handler(looper)

    // access-ordered map; the eldest entry is evicted once the size exceeds maxSize
    private val linkedMap = object : LinkedHashMap<String, CachedMiniApp>(initialCapacity, 0.75f, true) {
        // LinkedHashMap calls this after put inserts a new key. It removes at most one entry per
        // put. Example: maxSize 2 with a and b present, put c makes size 3 > 2, so a, the least
        // recently accessed, is dropped and reported as "lru".
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, CachedMiniApp>?): Boolean {
            val shouldEvict = size > maxSize
            if (shouldEvict && eldest != null) {
                dispatchMiniAppEvicted(eldest.value, "lru")
            }
            return shouldEvict
        }
    }

    private fun assertRunInLooper(title: String) {
        // Compares the calling thread with the looper's thread, because the map has no locking of
        // its own.
        assert_(Thread.currentThread() == looper.thread) { "$title should run in looper thread" }
    }

    internal fun brief(miniApp: MiniApp): String {
        return "Mini-App(${miniApp.miniAppId}, ${miniApp.extraId})"
    }

    /**
     * All eviction reports go through this post, so the listener sees them in the order the
     * removals happened.
     */
    internal fun dispatchMiniAppEvicted(cachedMiniApp: CachedMiniApp, reason: String) {
        dispatchHandler.post {
            // dispatch onMiniAppEvicted on the cache looper
            evictListener.onMiniAppEvicted(cachedMiniApp, reason)
        }
    }

    /**
     * Walks from the eldest entry. Example: 5 entries and newSize 2 give trimCount 3, so the three
     * least recently used go, each reported as "trim size". Removing through the iterator keeps
     * the loop free of ConcurrentModificationException.
     */
    private fun trimToSize(newSize: Int) {
        if (linkedMap.size <= newSize) {
            return
        }
        if (isEnabled(LogType.D)) {
            logD("Trim to size: $newSize")
        }

        var trimCount = linkedMap.size - newSize
        val iterator = linkedMap.entries.iterator()
        while (iterator.hasNext() && trimCount > 0) {
            val entry = iterator.next()
            if (isEnabled(LogType.V)) {
                logV("[EVICT_TRIM] ${entry.key}=${brief(entry.value.miniApp)}")
            }
            iterator.remove()
            dispatchMiniAppEvicted(entry.value, "trim size")
            trimCount--
        }
    }

    /**
     * A limit of zero or less disables caching.
     */
    fun canAdd(): Boolean {
        return maxSize > 0
    }

    fun add(key: String, cachedMiniApp: CachedMiniApp): Boolean {
        assertRunInLooper("add")

        if (!canAdd()) {
            return false
        }

        // Putting an existing key replaces its value without any listener callback and moves that
        // key to the most recent end; a new key beyond maxSize triggers removeEldestEntry.
        linkedMap.put(key, cachedMiniApp)
        if (isEnabled(LogType.V)) {
            logV("[ADD] $key=${brief(cachedMiniApp.miniApp)}")
        }
        return true
    }

    /**
     * Matches by reference (===), not equals, and stops at the first hit; returns false if the
     * object is not cached.
     */
    fun evict(cachedMiniApp: CachedMiniApp): Boolean {
        assertRunInLooper("evict")

        val iterator = linkedMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value === cachedMiniApp) {
                if (isEnabled(LogType.V)) {
                    logV("[EVICT] ${entry.key}=${brief(cachedMiniApp.miniApp)}")
                }
                iterator.remove()
                dispatchMiniAppEvicted(cachedMiniApp, "evict")
                return true
            }
        }

        return false
    }

    /**
     * Empties the map, posting one "evict all" callback per entry from least to most recently
     * used.
     */
    fun evictAll() {
        assertRunInLooper("evictAll")

        val iterator = linkedMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val cachedMiniApp = entry.value
            if (isEnabled(LogType.V)) {
                logV("[EVICT_ALL] ${entry.key}=${brief(cachedMiniApp.miniApp)}")
            }
            iterator.remove()
            dispatchMiniAppEvicted(cachedMiniApp, "evict all")
        }
    }

    /**
     * Returns the first match, oldest first; walking the entries does not count as access, so the
     * order is unchanged.
     */
    fun find(condition: (String, CachedMiniApp) -> Boolean): Pair<String, CachedMiniApp>? {
        assertRunInLooper("find")

        linkedMap.entries.find {
            condition(it.key, it.value)
        }?.let {
            return Pair(it.key, it.value)
        }

        return null
    }

    fun forEachItem(action: (String, CachedMiniApp) -> Unit) {
        assertRunInLooper("forEachItem")

        linkedMap.entries.forEach {
            action.invoke(it.key, it.value)
        }
    }

    /**
     * A hit moves the entry to the most recent end, which keeps it from the next LRU eviction.
     */
    fun get(key: String): CachedMiniApp? {
        assertRunInLooper("get")

        return linkedMap[key]
    }

    /**
     * Only removes reference of mapping in the mini-app LRU cache.
     */
    fun remove(cachedMiniApp: CachedMiniApp): Boolean {
        // Matches by reference and posts no listener callback, unlike evict.
        assertRunInLooper("remove")

        val iterator = linkedMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value === cachedMiniApp) {
                if (isEnabled(LogType.V)) {
                    logV("[REMOVE] ${entry.key}=${brief(cachedMiniApp.miniApp)}")
                }
                iterator.remove()
                return true
            }
        }

        return false
    }

    /**
     * Removes the mappings matching the condition and dispatches their eviction.
     */
    fun removeIf(condition: (CachedMiniApp) -> Boolean) {
        // Tests every entry with no early exit, so all matches are removed and each one gets its
        // own callback.
        assertRunInLooper("removeIf")

        val iterator = linkedMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val cachedMiniApp = entry.value
            if (condition(cachedMiniApp)) {
                if (isEnabled(LogType.V)) {
                    logV("[REMOVE] ${entry.key}=${brief(cachedMiniApp.miniApp)}")
                }
                iterator.remove()
                dispatchMiniAppEvicted(cachedMiniApp, "remove by condition")
            }
        }
    }

    /**
     * Update cache capacity
     */
    fun setMaxSize(newSize: Int) {
        // Raising the limit only changes the field. Lowering it trims at once: 4 entries and
        // setMaxSize(1) drop the 3 eldest, and setMaxSize(0) empties the cache and makes add
        // return false.
        assertRunInLooper("setMaxSize")

        if (isEnabled(LogType.D)) {
            logD("Set max size: $newSize")
        }

        val prevSize = maxSize
        maxSize = newSize
        if (prevSize > newSize) {
            trimToSize(newSize)
        }
    }

    /**
     * The reason is one of "lru", "trim size", "evict", "evict all" or "remove by condition".
     */
    interface MiniAppEvictedListener {
        fun onMiniAppEvicted(cachedMiniApp: CachedMiniApp, reason: String)
    }
}
