package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener
import java.util.concurrent.CopyOnWriteArrayList

/** Holds the hosts' mini-app lifecycle listeners and tells each of them every step. */
class MiniAppLifeCycleListenerManager private constructor() : AbsMiniAppLifeCycleListenerService(), MiniAppLifeCycleListener {
    private val listeners = CopyOnWriteArrayList<MiniAppLifeCycleListener>()

    override fun registerLifeCycleListener(listener: MiniAppLifeCycleListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun unregisterLifeCycleListener(listener: MiniAppLifeCycleListener) {
        listeners.remove(listener)
    }

    override fun willOpenMiniApp(miniAppId: String?, inputArgs: Bundle?) = listeners.forEach { it.willOpenMiniApp(miniAppId, inputArgs) }
    override fun didOpenMiniAppSuccess(miniAppId: String?, inputArgs: Bundle?) = listeners.forEach { it.didOpenMiniAppSuccess(miniAppId, inputArgs) }
    override fun didOpenMiniAppFail(miniAppId: String?, inputArgs: Bundle?, errorCode: String?, errorMsg: String?) =
        listeners.forEach { it.didOpenMiniAppFail(miniAppId, inputArgs, errorCode, errorMsg) }
    override fun willShowMiniApp(miniAppId: String?, inputArgs: Bundle?) = listeners.forEach { it.willShowMiniApp(miniAppId, inputArgs) }
    override fun willHiddenMiniApp(miniAppId: String?, inputArgs: Bundle?) = listeners.forEach { it.willHiddenMiniApp(miniAppId, inputArgs) }
    override fun willCloseMiniApp(miniAppId: String?, inputArgs: Bundle?) = listeners.forEach { it.willCloseMiniApp(miniAppId, inputArgs) }

    companion object {
        private val instance = MiniAppLifeCycleListenerManager()

        @JvmStatic
        fun getInstance(): MiniAppLifeCycleListenerManager = instance
    }
}
