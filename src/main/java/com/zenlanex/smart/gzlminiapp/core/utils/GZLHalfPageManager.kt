package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/** The half-screen pages a mini-app has open over its host. */
class GZLHalfPageManager(private val miniApp: MiniApp) {
    private val pages = mutableListOf<Activity>()

    fun add(activity: Activity) = pages.add(activity)

    fun remove(activity: Activity) = pages.remove(activity)

    /** Closes every half page. */
    fun clear() {
        pages.toList().forEach { it.finish() }
        pages.clear()
    }
}
