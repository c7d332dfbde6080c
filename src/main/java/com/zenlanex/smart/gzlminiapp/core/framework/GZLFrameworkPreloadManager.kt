package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/** Preloaded JS environments; a mini-app that takes one gets it bound here. */
class GZLFrameworkPreloadManager private constructor() {
    /** Mini-apps bound to a preloaded environment. */
    val boundMiniApps = mutableListOf<String?>()

    fun updateEnvironmentService(miniApp: MiniApp, callback: IGZLSuccessFailCallback<*>?) {
        if (miniApp.isUsePreloadJSEnv) boundMiniApps.add(miniApp.miniAppId)
    }

    companion object {
        private val instance = GZLFrameworkPreloadManager()

        @JvmStatic
        fun instance(): GZLFrameworkPreloadManager = instance
    }
}
