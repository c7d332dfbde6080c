package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/** The half-screen pages a mini-app has open over its host. */
class GZLHalfPageManager(private val miniApp: MiniApp) {
    private val pages = mutableListOf<Activity>()

    fun add(activity: Activity) = pages.add(activity)

    fun remove(activity: Activity) = pages.remove(activity)

    /** Whether the top page of the mini-app's stack is a half page. */
    fun isLastPageHalf(): Boolean {
        val top = MiniAppStackUtil.instance(miniApp.miniAppId, miniApp.extraId).getPages().lastOrNull() ?: return false
        return pages.contains(top)
    }

    /** Closes every half page. */
    fun clear() {
        pages.toList().forEach { it.finish() }
        pages.clear()
    }
}
