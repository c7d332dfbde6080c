package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppI18nArtifact
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils

/** The page the launch opens: the spec's page (or the entry page) resolved against the config. */
class MiniAppPathResolveTask(container: TaskContainer) : Task<String>(container) {
    val miniAppSpec by requiredInput<MiniAppSpec>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val miniAppConfig by requiredInput<GZLMiniAppConfig>()
    val path by output<String>()

    override fun onExecute() {
        val config = miniAppConfig.orThrow
        notifyComplete(MiniApp.resolvePath(miniAppSpec.orThrow.pagePath ?: "", config, miniAppInfo.orThrow) ?: config.entryPagePath)
    }
}

/** Hands the mini-app what the launch resolved: its info, config and language pack. */
class MiniAppSetupTask(container: TaskContainer) : Task<Unit>(container) {
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniApp by requiredInput<MiniApp>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val miniAppI18n by requiredInput<MiniAppI18nArtifact>()
    val miniAppConfig by requiredInput<GZLMiniAppConfig>()

    override fun onExecute() {
        val miniApp = miniApp.orThrow
        miniApp.setMiniAppInfo(miniAppInfo.orThrow)
        // after the info: the config the launch resolved (theme included) replaces the one read with it
        miniApp.config = miniAppConfig.orThrow
        (miniAppI18n.orThrow.i18nData as? JSONObject)?.let { miniApp.langData = it }
        notifyComplete(Unit)
    }
}

/**
 * The function app the opened page needs, when the page is a function page route of the config
 * ("functional://<page id>/..."): its info and config entry; null when the page needs none.
 */
class FunctionAppResolveTask(container: TaskContainer) : Task<FunctionAppLoadResource?>(container) {
    val miniApp by requiredInput<MiniApp>()
    val miniAppConfig by requiredInput<GZLMiniAppConfig>()
    val functionAppResources by requiredInput<FunctionAppResources>()
    val resolvedPath by requiredInput<String>()
    val requiredFunctionAppResources by output<FunctionAppLoadResource?>()

    override fun onExecute() {
        val pageId = GZLFunctionalUtils.getFunctionalKeyByPath(resolvedPath.orThrow)
        val resource = pageId?.let { functionAppResources.orThrow.functionAppResourceMap[it] }
        notifyComplete(resource?.let { FunctionAppLoadResource(it.info.functionAppInfo, miniAppConfig.orThrow.functionalPages?.get(pageId)) })
    }
}

/** The function apps' logic has loaded: the mini-app tells those waiting for it. */
class FunctionAppLoadedTask(container: TaskContainer) : Task<Unit>(container) {
    val miniApp by requiredInput<MiniApp>()
    val jsPipeline by requiredInput<JsPipeline>()
    val resolvedPath by requiredInput<String>()

    override fun onExecute() {
        miniApp.orThrow.onFunctionLogicJSLoaded()
        notifyComplete(Unit)
    }
}
