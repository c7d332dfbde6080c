/*
 * Resolves the launch parameters for the current mini app and runs a graph of resource-loading
 * tasks on a fresh looper-backed task container. The info task feeds every other task, and the
 * final resources task gathers all of their outputs. When the graph completes, each functional
 * page declared in the mini app config is registered as a function sub-app, gets its language data
 * injected and its package loaded, and then the mini app is started. onCheck returns at once with
 * WAITING and reports its result later through the callback, including failures and aborts.
 * release also releases the experience check.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.FunctionLoader
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLFunctionI18nManager
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPackageTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.shouldLoadFunctionResource
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 下载功能小程序
 *
 */
@Deprecated("Not used anymore")
class GZLFunctionalsPackageCheck : BaseEntranceCheck(), Loggable by Tag("GZLFunctionPackageCheck2") {

    /**
     * Created on first use and reused by every later check on this instance.
     */
    private val gzlMiniAppPackage by lazy { GZLMiniAppPackage() }
    /**
     * Started after the mini app runs, and released together with this check.
     */
    private val gzlExperienceCheck by lazy { GZLExperienceCheck.newInstance() }

    /**
     * Ends the check: it reports success directly when there is no mini app or when it is only
     * pre-downloaded, and otherwise hands the callback to the package runner.
     */
    private fun runMiniApp(builder: CheckBuilder, callback: IGZLResultCallback<GZLCheckResult<Any>>?) {
        when {
            builder.miniApp == null -> callback?.callback(GZLCheckResult(true))
            // A null isPreDownload counts as not pre-downloaded, so the app is run.
            true != builder.miniApp?.isPreDownload -> {
                StartStepTrack.miniAppPackageReady(builder.miniApp)
                // 提前注入plugin的常量信息
                builder.miniApp?.jsEnv?.injectPluginConstant(null)
                gzlMiniAppPackage.runMiniApp(builder.miniApp, callback)
            }

            else -> callback?.callback(GZLCheckResult(true))
        }
    }

    /**
     * Returns TO_NEXT only when there is no mini app; otherwise it returns WAITING, and the
     * callback fires later from the task container.
     */
    @Suppress("DEPRECATION")
    override fun onCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?,
    ): CheckAction {
        val miniApp = builder.miniApp ?: return CheckAction.TO_NEXT

        // For devType 3 the extra info comes from a known device, and only then from a known
        // group, so a device wins when both exist; neither gives null.
        val extraInfo = if (3 == miniApp.devType) {
            val deviceId = miniApp.extraId
            val groupId = miniApp.groupId
            when {
                GZLWrapper.hasDeviceBean(deviceId) -> MiniAppExtraInfo.DeviceExtra(requireNotNull(deviceId))
                GZLWrapper.hasGroupBean(groupId) -> MiniAppExtraInfo.GroupExtra(requireNotNull(groupId))
                else -> null
            }
        } else {
            // A null or empty entry code gives no extra info rather than an empty extra.
            miniApp.entryCode.let { entryCode ->
                if (entryCode.isNullOrEmpty()) {
                    null
                } else {
                    MiniAppExtraInfo.EntryCodeExtra(entryCode)
                }
            }
        }

        // One params object is shared by every task below, so they all resolve against the same
        // id, version and page path.
        val launchParams = MiniAppLaunchParams(
            originalParams = miniApp.extraBundle,
            miniAppId = builder.miniAppId,
            useMiniAppVersion = builder.specificMiniAppVersion,
            extraInfo = extraInfo,
            channelId = miniApp.channelId,
            ignoreAiPtChannelCache = miniApp.isIgnoreAiPtChannelCache,
            pagePath = miniApp.path,
            experienceCode = builder.experienceCode,
            productId = miniApp.productId
        )

        // A new scheduler and container are built on every check, so task state never carries over
        // between checks.
        val taskScheduler = LooperTaskScheduler()
        val taskContainer = TaskContainer(taskScheduler)
        taskContainer.setup { container ->
            val frameworkInfo = miniApp.frameworkInfo ?: GZLFrameworkManager.getNewFrameworkInfo()
            val frameworkVersion = frameworkInfo?.jssdkVersion
            val language = GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())

            // Root of the graph: every other task depends on its miniAppInfo, so nothing else can
            // start until it resolves.
            val infoTask = container.addTask { MiniAppInfoTask(container) }.also {
                it.launchParams.set(launchParams)
                it.miniAppId.set(builder.miniAppId)
                it.jsFrameworkVersion.set(frameworkVersion)
            }

            val i18nTask = container.addTask { MiniAppI18nTask(container) }.also {
                it.launchParams.set(launchParams)
                // Preview mode is set either by the util check or by a preview versionType of 1.
                it.isPreview.set(
                    GZLMiniAppUtil.isPreview(builder.previewMiniAppInfo) || builder.previewMiniAppInfo?.versionType == 1
                )
                it.language.set(language)
                it.miniAppInfo.dependsOn(infoTask.miniAppInfo)
            }

            val packageTask = container.addTask { MiniAppPackageTask(container) }.also {
                it.launchParams.set(launchParams)
                it.miniAppInfo.dependsOn(infoTask.miniAppInfo)
            }

            // Config waits on both info and the downloaded package.
            val configTask = container.addTask { MiniAppConfigTask(container) }.also {
                it.miniAppInfo.dependsOn(infoTask.miniAppInfo)
                it.miniAppPackage.dependsOn(packageTask.miniAppPackage)
            }

            // This task gets the full framework info, while the info task gets only its jssdk
            // version; a null page path becomes an empty string.
            val functionResourcesTask = container.addTask { FunctionAppResourcesTask(container) }.also {
                it.launchParams.set(launchParams)
                it.miniAppInfo.dependsOn(infoTask.miniAppInfo)
                it.miniAppConfig.dependsOn(configTask.miniAppConfig)
                it.pagePath.set(launchParams.pagePath.orEmpty())
                it.jsFrameworkVersion.set(frameworkInfo)
                it.language.set(language)
            }

            // Aggregates the outputs of all five other tasks, so it finishes last.
            val resourcesTask = container.addTask { MiniAppResourcesTask(container) }.also {
                it.miniApp.set(requireNotNull(builder.miniApp))
                it.launchParams.set(launchParams)
                it.miniAppInfo.dependsOn(infoTask.miniAppInfo)
                it.miniAppI18n.dependsOn(i18nTask.i18nResource)
                it.miniAppPackage.dependsOn(packageTask.miniAppPackage)
                it.miniAppConfig.dependsOn(configTask.miniAppConfig)
                it.functionalAppResources.dependsOn(functionResourcesTask.functionAppResources)
            }
        }

        taskContainer.execute(object : TaskContainer.ExecutionCallback {
            override fun onComplete(tasks: List<Task<*>>) {
                // single throws unless exactly one resources task is present, and getOrThrow
                // throws if it holds no result.
                val resources = (tasks.single { it is MiniAppResourcesTask } as MiniAppResourcesTask)
                    .resources.getOrThrow()

                val functionLoader = FunctionLoader()
                resources.functionAppResources.functionAppResourceMap.forEach { (key, value) ->
                    val pageConfig =
                        miniApp.config?.functionalPages?.get(key) ?: return@forEach
                    if (value == null) {
                        return@forEach
                    }
                    val functionAppId = value.info.functionAppInfo.miniProgramId
                    // The entry code falls back to appId; for example, a page with entryCode null
                    // and appId "x" registers under "x".
                    val entryCode = pageConfig.entryCode ?: pageConfig.appId
                    if (entryCode.isNullOrEmpty()) {
                        GZLLog.e(
                            "launch step",
                            "FunctionApp entryCode and appId are both empty, skip this function app."
                        )
                        return@forEach
                    }
                    // 安全检查：避免覆盖已存在的功能小程序
                    if (miniApp.getMiniFunctionApp(entryCode) != null) {
                        return@forEach
                    }
                    val langData = JSON.toJSONString(value.i18n?.i18nData)
                    val miniFunctionApp = MiniFunctionApp(functionAppId).apply {
                        miniFunctionInfo = value.info.functionAppInfo
                        specialVersion = value.info.functionAppInfo.versionCode
                        versionType = pageConfig.versionType
                        strategy = pageConfig.strategy
                        this.langData = langData
                        langDataObject = value.i18n?.i18nData
                    }
                    // Registration happens before the load check, so a function app whose resource
                    // is skipped stays registered.
                    miniApp.addMiniFunctionApp(entryCode, miniFunctionApp)

                    val pagePath = miniApp.path
                    if (!shouldLoadFunctionResource(miniApp, pagePath, pageConfig)) {
                        if (isEnabled(LogType.I)) {
                            logI("Skip loading FunctionApp resource: functionKey=$entryCode, path=$pagePath")
                        }
                        return@forEach
                    }
                    if (isEnabled(LogType.I)) {
                        logI("Start loading FunctionApp resource: functionKey=$entryCode, path=$pagePath")
                    }

                    // A failed i18n injection is swallowed, and the package below is still loaded.
                    try {
                        GZLFunctionI18nManager.injectI18n(builder.miniApp!!, functionAppId, langData)
                    } catch (e: Exception) {
                        // 注入多语言失败时忽略
                    }
                    // Package loading is attempted only when the resource includes a package.
                    if (value.pkg != null) {
                        functionLoader.loadAfterKitJSInject(builder.miniApp!!, entryCode)
                    }
                }

                // Runs only after the loop, so every function app is registered before the mini
                // app starts.
                runMiniApp(builder, callback)
                // 启动试验
                gzlExperienceCheck.checkExperience(builder.miniApp)
            }

            override fun onError(tasks: List<Task<*>>, failedTasks: List<Task<*>>) {
                // Prefers a MiniAppErrorDescriptor from any failed task over the first plain
                // error; the code stays null for other errors, and the message falls back to
                // "Tasks failed".
                val error =
                    failedTasks.firstNotNullOfOrNull { it.errorOrNull() as? MiniAppErrorDescriptor }
                        ?: failedTasks.firstNotNullOfOrNull { it.errorOrNull() }
                val code = (error as? MiniAppErrorDescriptor)?.miniAppErrorDesc?.code?.toString()
                val message =
                    (error as? MiniAppErrorDescriptor)?.miniAppErrorDesc?.message ?: (error as? Throwable)?.message
                    ?: "Tasks failed"
                callback?.callback(GZLCheckResult(false, code, message))
            }

            override fun onAbort() {
                // An aborted graph is reported as a failed check.
                callback?.callback(GZLCheckResult(false, "Tasks aborted"))
            }
        })

        // WAITING tells the caller the result will arrive through the callback once the tasks
        // finish.
        return CheckAction.WAITING
    }

    /**
     * Releases the base check first, then the experience check that onComplete started.
     */
    override fun release() {
        super.release()
        gzlExperienceCheck.release()
    }
}
