/*
 * Routes native invocation events from mini app pages to one DiffLayerPageManager per mini app,
 * keyed by GZLMiniAppManager.getMainKey of the app id and extra id. handleEvent reads the view id
 * and type from the "data" map of nativeApi and dispatches on eventName. createView gets or
 * creates the manager and builds a view through DiffLayerViewLoader, then runs its creation
 * through ThreadEnv.ui(). change forwards properties to the page, remove runs removal the same
 * way, and coverViewHotRegion updates the touch areas. Failures are logged instead of thrown, and
 * release drops a mini app's manager. One shared instance is exposed through the companion's
 * instance.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import androidx.annotation.MainThread
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData
import com.calverex.smart.asynclib.schedulers.ThreadEnv

class DiffLayerBasicEventHandler private constructor() {
    /**
     * Plain mutable map that is not synchronized. Entries are added only by
     * createDiffLayerPageManager and removed only by release.
     */
    private var mDiffLayerPageManagers: MutableMap<String?, DiffLayerPageManager> = mutableMapOf()

    /**
     * Both error helpers only write msg to the error log under TAG.
     */
    private fun changePropsError(miniApp: MiniApp, msg: String) {
        GZLLog.e(TAG, msg)
    }

    private fun createViewError(miniApp: MiniApp, msg: String) {
        GZLLog.e(TAG, msg)
    }

    @MainThread
    fun createDiffLayerPageManager(miniApp: MiniApp): DiffLayerPageManager? {
        val key = GZLMiniAppManager.getMainKey(miniApp.miniAppId, miniApp.extraId)
        // A null or empty key returns null and stores nothing.
        if (!TextUtils.isEmpty(key)) {
            // Get-or-create: repeated calls with the same key return the same manager instance.
            return if (mDiffLayerPageManagers[key] == null) {
                DiffLayerPageManager(miniApp).also {
                    mDiffLayerPageManagers[key!!] = it
                }
            } else {
                mDiffLayerPageManagers[key]
            }
        }
        return null
    }

    @MainThread
    fun getDiffLayerPageManager(
        miniAppId: String?,
        extraId: String?
    ): DiffLayerPageManager? {
        // Lookup only; this never creates a manager.
        val key = GZLMiniAppManager.getMainKey(miniAppId, extraId)
        return if (TextUtils.isEmpty(key)) {
            null
        } else {
            mDiffLayerPageManagers[key]
        }
    }

    /**
     * A Kotlin object is initialized on first access, which builds the single handler the
     * companion's instance points to.
     */
    object Singleton {
        val handler = DiffLayerBasicEventHandler()
    }

    companion object {
        private const val TAG = "DiffLayerBasicEventHandler"

        @JvmStatic
        val instance = Singleton.handler

        /**
         * Compared against metaData.eventName in handleEvent; any other name matches no branch and
         * is ignored.
         */
        private const val BASIC_FUNCTION_CHANGE_PROPS = "change"
        private const val BASIC_FUNCTION_REMOVE = "remove"

        private const val BASIC_FUNCTION_CREATE_VIEW = "createView"

        @Deprecated(message = "not support now")
        private const val BASIC_FUNCTION_UPDATE_COVER_VIEW_REGION = "coverViewHotRegion"
    }

    fun handleEvent(
        metaData: NativeInvokeMetaData,
        miniApp: MiniApp
    ) {
        try {
            val pageId = metaData.pageId
            // Null when data is not a map or has no "id"; a non-string id is converted with
            // toString.
            val viewId = (metaData.nativeApi["data"] as? Map<*, *>)?.get("id")?.toString()
            // get("type") is not safely called, so a missing type becomes the string "null", and
            // toIntOrNull then gives 0. A type of "3" gives 3.
            val viewType =
                (metaData.nativeApi["data"] as? Map<*, *>)?.get("type").toString().toIntOrNull() ?: 0
            // Only createView replaces this with a created manager. The other events use an
            // existing one, so without it change logs an error and remove does nothing.
            var manager =
                getDiffLayerPageManager(
                    miniApp.miniAppId,
                    miniApp.extraId
                )
            GZLLog.d(
                TAG,
                "[ " + metaData.eventName + " ] : nativeApi => " + JSON.toJSONString(metaData.nativeApi)
            )
            when (metaData.eventName) {
                BASIC_FUNCTION_CREATE_VIEW -> {
                    manager =
                        createDiffLayerPageManager(
                            miniApp
                        )
                    if (!TextUtils.isEmpty(viewId)) {
                        val diffLayerView =
                            DiffLayerViewLoader.getInstance().generateViewInstance(
                                viewType,
                                pageId,
                                viewId!!,
                                miniApp.pluginUniContext
                            )
                        if (diffLayerView != null) {
                            // The whole nativeApi is serialized and parsed with HitAreaParamsType,
                            // and only its data field is kept as the hit area.
                            val jsonStr = JSON.toJSONString(
                                metaData.nativeApi
                            )
                            GZLLog.d(
                                TAG,
                                "metaData.nativeApi => " + JSON.toJSONString(
                                    metaData.nativeApi
                                )
                            )
                            val hitAreaParams =
                                JSON.parseObject(
                                    jsonStr, HitAreaParamsType()
                                ).data
                            //注意检查id是否有冲突
                            if (manager?.hasAdded(
                                    viewId,
                                    pageId
                                ) == true
                            ) {
                                // A view already registered with this id on this page ends
                                // handling here without logging anything.
                                return
                            }
                            try {
                                // The catch covers only exceptions raised while making this call.
                                // A nativeApi data value that is not a map is replaced by an empty
                                // map, and the callback gets the manager, view, hit area, this
                                // handler and the id.
                                ThreadEnv.ui().execute {
                                    diffLayerView.createView(
                                        metaData.nativeApi.get("data") as? Map<String?, Any?>
                                            ?: mapOf<String?, Any?>(),
                                        CreateViewCallback(
                                            manager,
                                            diffLayerView,
                                            hitAreaParams,
                                            this,
                                            miniApp,
                                            viewId
                                        )
                                    )
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                createViewError(miniApp, "Exception: createView id = $viewId failed ")
                            }
                        } else {
                            createViewError(
                                miniApp,
                                "generate diff layer view failed,because created instance is null"
                            )
                        }
                    } else {
                        createViewError(
                            miniApp,
                            "Please check your params ,viewId is missing "
                        )
                    }
                }
                BASIC_FUNCTION_CHANGE_PROPS -> {
                    if (viewId != null) {
                        // The page is looked up by pageId within the existing manager.
                        val pageManager = manager?.getDiffLayerPage(pageId)
                        if (pageManager != null) {
                            try {
                                // Receives the full nativeApi, not just its data map.
                                pageManager.changeView(
                                    viewId,
                                    miniApp,
                                    metaData.nativeApi
                                )
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                changePropsError(miniApp, "Exception: change id = $viewId failed ")
                            }
                        } else {
                            changePropsError(
                                miniApp,
                                "change error because can't find any difflayer page"
                            )
                        }
                    } else {
                        changePropsError(
                            miniApp,
                            "call change failed , because viewId is null"
                        )
                    }
                }
                BASIC_FUNCTION_REMOVE -> {
                    try {
                        // viewId is passed on as it is, even when null.
                        ThreadEnv.ui().execute {
                            manager?.removeDiffLayerView(
                                pageId,
                                viewId
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        GZLLog.e(TAG, "removeView fail: $e")
                    }
                }
                BASIC_FUNCTION_UPDATE_COVER_VIEW_REGION -> {
                    // Both the view id and the page id are required before the region is parsed.
                    if (!TextUtils.isEmpty(viewId) && !TextUtils.isEmpty(
                            pageId
                        )
                    ) {
                        val jsonStr = JSON.toJSONString(metaData.nativeApi)
                        var coverViewHotRegion: CoverViewHotRegion? = null
                        // A parse failure leaves the region null, and null is still passed to
                        // updateCoverViewAreas.
                        try {
                            val coverViewHotRegionType =
                                object : TypeReference<HitAreaParams<CoverViewHotRegion>>() {}
                            coverViewHotRegion =
                                JSON.parseObject(jsonStr, coverViewHotRegionType).data
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                        manager?.getTouchEventDispatcher(pageId)?.updateCoverViewAreas(
                            coverViewHotRegion
                        )
                    } else {
                        GZLLog.e(
                            TAG,
                            "CoverView's id should not be null"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Catches any Exception from the whole dispatch; only the inner blocks catch
            // Throwable.
            GZLLog.e(TAG, "handleEvent fail")
            e.printStackTrace()
        }
    }

    @MainThread
    fun release(miniApp: MiniApp?) {
        // A null miniApp passes null ids to getMainKey.
        val key = GZLMiniAppManager.getMainKey(miniApp?.miniAppId, miniApp?.extraId)
        if (mDiffLayerPageManagers.containsKey(key)) {
            // The manager is removed before it is released, so later events find none until
            // createView makes a new one.
            val manager = mDiffLayerPageManagers.remove(key)
            manager?.release()
        }
    }
}
