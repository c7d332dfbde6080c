package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import java.util.concurrent.ConcurrentHashMap

/** The info of the widgets embedded at the moment, by widget key. */
class GZLMiniWidgetManager private constructor() {
    private val infos = ConcurrentHashMap<Int, MiniAppInfo>()

    fun addMiniWidgetAppInfo(key: Int, info: MiniAppInfo?) {
        if (info != null) infos[key] = info
    }

    fun removeMiniWidget(key: Int) {
        infos.remove(key)
    }

    fun getMiniWidgetAppInfo(key: Int): MiniAppInfo? = infos[key]

    companion object {
        private val instance = GZLMiniWidgetManager()

        @JvmStatic
        fun getInstance(): GZLMiniWidgetManager = instance
    }
}
