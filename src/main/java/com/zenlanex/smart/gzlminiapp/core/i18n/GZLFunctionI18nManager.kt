/*
 * Loads i18n data for each functional sub-app in the mini app's miniFunctionAppMap and injects
 * each pack into the mini app's JavaScript environment. downloadSync walks the map and resolves a
 * version for each sub-app, which is "0" when debug is open. It then asks GZLMiniAppI18n for
 * cached data. On a cache hit, the result is broadcast on ThingLiveBus and the data is injected at
 * once. On a miss, downloadSyncDefer runs in an IO coroutine, which is awaited only for autonomy
 * function apps. needDownload always reports false.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import androidx.annotation.WorkerThread

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.utils.isAutonomyFunc
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class GZLFunctionI18nManager constructor(
    override var checkBuilder: BaseEntranceCheck.CheckBuilder,
) : IGZLi18nManager {


    val langType by lazy { functionLangType() }

    companion object {
        const val TAG = "GZLFunctionali18nManager"
        /**
         * Posts the result to the functionI18nResult channel of the functional event bus.
         */
        fun notifyI18nResult(result: GZLCheckResult<FunctionResultBean>) {
            ThingLiveBus
                .of(EventDefineOfGZLInnerFunctionalEvent::class.java)
                .functionI18nResult()
                .send(result)
        }

        /**
         * Does nothing when the mini app has no jsEnv. functionId becomes a dotted JavaScript
         * property name and langData is inserted as raw script text, so langData must be a valid
         * JavaScript expression such as a JSON object.
         */
        fun injectI18n(miniApp: MiniApp, functionId: String, langData: String) {
            val jsEnv = miniApp.jsEnv
            if (jsEnv != null) {
                // Creates window, gzlConstant and initialProperties only when missing, then
                // replaces the entry for this function; e.g. functionId abc with langData
                // {"k":"v"} ends as window.gzlConstant.initialProperties.abc.i18n = {"k":"v"}.
                val script = """
                if(typeof window == 'undefined'){
                    window = globalThis;
                }
                if(window.gzlConstant == undefined) {
                    window.gzlConstant = {};
                }
                if(window.gzlConstant.initialProperties == undefined){
                    window.gzlConstant.initialProperties = {};
                }
                window.gzlConstant.initialProperties.${functionId} = {};
                window.gzlConstant.initialProperties.${functionId}.i18n = 
                    $langData    
                ;
                
            """
                GZLLog.i(TAG, script)
                // Both outcomes are only logged; no result is returned to callers.
                jsEnv.executeVoidScript(
                    script, "i18n.js",
                    object : IGZLSuccessFailCallback<String> {
                        override fun onSuccess(result: String?) {
                            GZLLog.i(TAG, "injectI18n $functionId i18n  onSuccess $result ")

                        }

                        override fun onFail(error: String?) {
                            GZLLog.i(TAG, "$functionId i18n content onFail $error ")
                        }
                    })
            }
        }
    }


    /**
     * Looks the sub-app up by its map key but injects under that sub-app's appId. An unknown key
     * does nothing, and injection exceptions are only printed.
     */
    private fun notifyI18nSuccess(functionKey: String, i18nData: String) {
        checkBuilder.miniApp?.miniFunctionAppMap?.get(functionKey)?.let {
            it.langData = i18nData
            try {
                injectI18n(
                    checkBuilder.miniApp!!,
                    it.appId,
                    i18nData
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @WorkerThread
    override suspend fun downloadSync(): GZLCheckResult<String> {
        // Starts as success, so an empty map, or a run where nothing is awaited, returns success
        // whatever the downloads do.
        var result: GZLCheckResult<String> = GZLCheckResult(isSuccess = true)
        val functionMap = checkBuilder.miniApp?.miniFunctionAppMap
        if (functionMap.isNullOrEmpty()) {
            return result
        }
        val iterator = checkBuilder.miniApp?.miniFunctionAppMap?.iterator() ?: return result
        while (iterator.hasNext()) {
            val next = iterator.next()
            val functionAppId = next.value.appId
            // Entries with an empty appId are skipped.
            if (functionAppId.isEmpty()) {
                continue
            }
            val debugOpen = GZLWrapper.isDebugOpen()
            val langVersion: String? = if (debugOpen) {
                "0"
            } else {
                // Functional lookups pass an empty channel id.
                GZLMiniAppI18n.getMiniAppLangVersion(
                    ResourceDownloadType.FUNCTIONAL,
                    functionAppId, "", langType
                )
            }
            // With debug open the cache lookup is skipped, which forces a download below.
            val originalI18n = if (debugOpen) {
                null
            } else {
                GZLMiniAppI18n.needUpdateFunctionalI18n(
                    functionAppId,
                    "",
                    langVersion,
                    langType
                )
            }
            // On a cache hit, success is broadcast with the map key before the data is stored and
            // injected, and no download starts.
            if (!originalI18n.isNullOrEmpty()) {
                notifyI18nResult(GZLCheckResult(true, FunctionResultBean(next.key)))
                notifyI18nSuccess(next.key, originalI18n)
                continue
            }
            // Each entry gets a fresh scope that is not tied to the caller, so unawaited downloads
            // keep running after this method returns.
            val deferred = CoroutineScope(Dispatchers.IO).async {
                downloadSyncDefer(functionAppId, langVersion, this@GZLFunctionI18nManager, next)
            }
            // Only autonomy function apps wait here, and each awaited result overwrites the
            // previous one, so the last awaited result is returned.
            if (checkBuilder.miniApp?.isAutonomyFunc() == true) {
                result = deferred.await()
            }
        }
        return result
    }

    override fun isPreview(): Boolean {
        return super.isPreview()
    }

    override fun needDownload(): Boolean {
        return false
    }
}
