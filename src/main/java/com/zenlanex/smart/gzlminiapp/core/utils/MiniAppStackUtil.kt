package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

/** The page activities of one running mini-app (miniAppId + extraId), first page at the bottom. */
class MiniAppStackUtil private constructor(private val key: String) {
    private val pages = mutableListOf<Activity>()

    fun push(activity: Activity) {
        pages.remove(activity); pages.add(activity)
    }

    fun pop(activity: Activity) {
        pages.remove(activity)
        if (pages.isEmpty()) stacks.remove(key)
    }

    fun isFirstPage(activity: Activity?): Boolean = activity != null && pages.firstOrNull() === activity

    fun getPages(): List<Activity> = pages.toList()

    /** Finishes every page of the mini-app. */
    fun exitMiniApp() {
        pages.toList().forEach { it.finish() }
        pages.clear()
        stacks.remove(key)
    }

    /** Finishes every page and drops the mini-app from the stack cache. */
    fun exitMiniAppNoCache(reason: String) {
        GZLLog.i("MiniAppStackUtil", "exit $key without cache: $reason")
        exitMiniApp()
    }

    companion object {
        private val stacks = mutableMapOf<String, MiniAppStackUtil>()

        /** Exits every running mini-app. */
        @JvmStatic
        fun exitAll() = stacks.values.toList().forEach { it.exitMiniApp() }

        @JvmStatic
        fun instance(miniAppId: String?, extraId: String?): MiniAppStackUtil {
            val key = "${miniAppId}_${extraId ?: ""}"
            return stacks.getOrPut(key) { MiniAppStackUtil(key) }
        }
    }
}
