package com.zenlanex.smart.gzlminiapp.core.app

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import com.zenlanex.smart.gzlminiapp.webview.web.GZLWebViewPageManager
import java.util.concurrent.ConcurrentHashMap

/**
 * The running mini-apps, keyed by [getMainKey] (mini-app id + extra id), and their launch state:
 * preparing (a launch is under way) or prepared. Data sent before a mini-app's logic has loaded
 * waits here until it has ([sendCachedDataToSelf]).
 */
class GZLMiniAppManager private constructor() {
    private val miniApps = ConcurrentHashMap<String, MiniApp>()
    private val preparing = ConcurrentHashMap.newKeySet<String>()
    private val cachedData = ConcurrentHashMap<String, MutableList<Pair<String, String>>>()

    /** The mini-app whose page was resumed last. */
    var curMiniApp: MiniApp? = null

    fun createMiniApp(miniAppId: String?, channelId: String?, ignoreAiPtChannelCache: Boolean, devType: Int, productId: String?): MiniApp {
        val miniApp = MiniApp(GZLServiceEnvironment<Any, Any>(), GZLWebViewPageManager())
        miniApp.miniAppId = miniAppId
        miniApp.channelId = channelId
        miniApp.setIgnoreAiPtChannelCache(ignoreAiPtChannelCache)
        miniApp.devType = devType
        miniApp.productId = productId
        return miniApp
    }

    fun addMiniApp(miniAppId: String?, extraId: String?, miniApp: MiniApp) {
        miniApps[getMainKey(miniAppId, extraId)] = miniApp
    }

    fun removeMiniApp(miniAppId: String?, extraId: String?): MiniApp? {
        val key = getMainKey(miniAppId, extraId)
        preparing.remove(key)
        return miniApps.remove(key)
    }

    fun getMiniApp(miniAppId: String?, extraId: String?): MiniApp? = miniApps[getMainKey(miniAppId, extraId)]

    fun getMiniApp(miniAppId: String?): MiniApp? = miniApps.values.firstOrNull { it.miniAppId == miniAppId }

    /** A launch of the mini-app (or of its entry code) is under way or done. */
    fun isMiniAppRunning(miniAppId: String?, extraId: String?, uniqueCode: String?): Boolean {
        val key = getMainKey(if (miniAppId.isNullOrEmpty()) uniqueCode else miniAppId, extraId)
        return preparing.contains(key) || miniApps[key]?.isRelease == false
    }

    fun setMiniAppPreparing(miniAppId: String?, extraId: String?, uniqueCode: String?) {
        preparing.add(getMainKey(if (miniAppId.isNullOrEmpty()) uniqueCode else miniAppId, extraId))
    }

    fun setMiniAppPrepared(miniAppId: String?, extraId: String?, uniqueCode: String?) {
        preparing.remove(getMainKey(if (miniAppId.isNullOrEmpty()) uniqueCode else miniAppId, extraId))
    }

    /** Records which mini-app opened this one ("parentMiniAppId"/"parentExtraId" of the launch). */
    fun parseRelationMiniApp(miniApp: MiniApp, bundle: Bundle?) {
        val parent = bundle?.getString("parentMiniAppId") ?: return
        miniApp.relationInfo = RelationInfo(parent, bundle.getString("parentExtraId"))
    }

    /** Keeps an event for a mini-app whose logic has not loaded yet. */
    fun sendDataToMiniApp(miniAppId: String?, extraId: String?, event: String, data: String) {
        val miniApp = getMiniApp(miniAppId, extraId)
        if (miniApp != null && miniApp.isServiceLoaded) {
            miniApp.appOnEvent(data, event, null)
        } else {
            cachedData.getOrPut(getMainKey(miniAppId, extraId)) { mutableListOf() }.add(event to data)
        }
    }

    /** Hands a mini-app the events kept for it. */
    fun sendCachedDataToSelf(miniApp: MiniApp) {
        cachedData.remove(getMainKey(miniApp.miniAppId, miniApp.extraId))?.forEach { (event, data) ->
            miniApp.appOnEvent(data, event, null)
        }
    }

    companion object {
        private val instance = GZLMiniAppManager()

        /** Signature checks of downloaded packages are switched off (developer setting). */
        @JvmStatic
        var isCloseVerifySign = false

        @JvmStatic
        fun getInstance(): GZLMiniAppManager = instance

        @JvmStatic
        fun getMainKey(miniAppId: String?, extraId: String?): String = "${miniAppId ?: ""}_${extraId ?: ""}"

        @JvmStatic
        fun isIsCloseVerifySign(): Boolean = isCloseVerifySign
    }
}
