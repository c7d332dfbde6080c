package com.zenlanex.smart.gzlminiapp.core.download

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Listens for the end of a sub package download. */
interface IPackageStateListener {
    fun packageStateChange(packageState: Int)
}

/**
 * Download state of sub packages by address: 0 not started, 1 downloading, 2 downloaded, -1 failed.
 * Listeners of an address hear the next final state (2 or -1) once.
 */
object GZLMiniAppPackageStateManager {
    private val states = ConcurrentHashMap<String, Int>()
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<IPackageStateListener>>()

    @JvmStatic
    fun getPackageState(url: String): Int = states[url] ?: 0

    @JvmStatic
    fun setPackageState(url: String, state: Int) {
        states[url] = state
        if (state == 2 || state == -1) {
            listeners.remove(url)?.forEach { it.packageStateChange(state) }
        }
    }

    @JvmStatic
    fun addSubPackageDownloadListener(url: String, listener: IPackageStateListener) {
        listeners.getOrPut(url) { CopyOnWriteArrayList() }.add(listener)
    }
}
