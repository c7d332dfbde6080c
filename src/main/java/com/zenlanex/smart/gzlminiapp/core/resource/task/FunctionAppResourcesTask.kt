/*
 * Fetches resources for each functional page that the mini-app config lists, then hands back one
 * map of the results. The task reads its required inputs, builds a FunctionAppResourcesKey for
 * each page and starts one fetch per page through MiniAppResourceManager. Each callback stores an
 * artifact, or null, under the page id and then checks whether the map is full. The task completes
 * with the whole map once every configured page has an entry. With no functional pages it
 * completes at once with an empty map.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.FunctionAppResourcesKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

internal class FunctionAppResourcesTask(container: TaskContainer) : Task<FunctionAppResources>(container),
    Loggable by Tag("FunctionAppResourcesTask(#{id})") {

    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val miniAppConfig by requiredInput<GZLMiniAppConfig>()
    val pagePath by requiredInput<String>()
    val jsFrameworkVersion by requiredInput<MiniAppFrameworkInfo>()
    val language by requiredInput<String>()

    val functionAppResources by output<FunctionAppResources>()

    /**
     * Lazily evaluated on first use, which is onExecute; a config whose functionalPages is null is
     * treated as having no pages.
     */
    private val functionAppConfig: Map<String, FunctionalPageConfigBean> by lazy {
        miniAppConfig.getOrThrow().functionalPages ?: emptyMap()
    }
    /**
     * Keyed by page id; a null value marks a page whose fetch failed or was cancelled, so it still
     * counts toward completion.
     */
    private val functionAppResourceMap = mutableMapOf<String, FunctionAppResourcesArtifact?>()

    /**
     * lazyLoad is true only when strategy is exactly "lazyload", and isPreview needs both the
     * page's versionType "preview" and a preview host app; jsFrameworkVersion is read with
     * getOrNull, so it may be null.
     */
    private fun createFunctionAppResourcesKey(config: FunctionalPageConfigBean): FunctionAppResourcesKey {
        return FunctionAppResourcesKey(
            miniAppInfo = miniAppInfo.getOrThrow(),
            functionEntryCode = config.entryCode,
            functionAppId = config.appId,
            functionAppVersion = config.version,
            lazyLoad = config.strategy == "lazyload",
            isPreview = config.versionType == "preview" && GZLMiniAppUtil.isPreview(miniAppInfo.getOrThrow()),
            jsFrameworkVersion = jsFrameworkVersion.getOrNull()?.jssdkVersion,
            productId = launchParams.getOrThrow().productId,
            language = language.getOrThrow(),
            resolvedPagePath = resolvedPagePath
        )
    }

    /**
     * Re-resolved on every access, falling back to an empty string when resolvePath returns null.
     */
    private val resolvedPagePath: String
        get() = MiniApp.resolvePath(pagePath.getOrThrow(), miniAppConfig.getOrThrow(), miniAppInfo.getOrThrow()) ?: ""

    // Completes once every configured function app has reported a result (success, failure or cancel).
    private fun mayEndTask() {
        // Sizes are compared, not page ids, so a second callback for the same page overwrites its
        // entry without advancing; with 3 pages the task completes when the third distinct page
        // reports.
        if (functionAppResourceMap.size == functionAppConfig.size) {
            notifyComplete(FunctionAppResources(functionAppResourceMap))
        }
    }

    override fun onExecute() {
        // Returning here matters because mayEndTask would otherwise never run, as no callback is
        // ever registered.
        if (functionAppConfig.isEmpty()) {
            notifyComplete(FunctionAppResources(emptyMap()))
            return
        }
        if (isEnabled(LogType.I)) logI("Fetching FunctionApp resources: ${functionAppConfig.keys.joinToString()}")
        for ((pageId, pageConfig) in functionAppConfig) {
            val key = createFunctionAppResourcesKey(pageConfig)
            // Every fetch is started before any result arrives, and each callback captures its own
            // pageId for the map entry.
            MiniAppResourceManager.fetchFunctionAppResources(
                key,
                object : ResourceJob.Callback<FunctionAppResourcesArtifact> {
                    override fun onSuccess(result: FunctionAppResourcesArtifact) {
                        if (isEnabled(LogType.I)) {
                            logI("Fetching FunctionApp resources success: $pageId, package=${result.pkg?.packageBaseDir}")
                        }
                        functionAppResourceMap[pageId] = result
                        mayEndTask()
                    }

                    override fun onError(error: Throwable) {
                        if (isEnabled(LogType.E)) logE("Fetching FunctionApp resources failed: $pageId")
                        functionAppResourceMap[pageId] = null
                        mayEndTask()
                    }

                    override fun onCanceled() {
                        if (isEnabled(LogType.W)) logW("Fetching FunctionApp resources cancelled: $pageId")
                        functionAppResourceMap[pageId] = null
                        mayEndTask()
                    }
                }
            )
        }
    }
}
