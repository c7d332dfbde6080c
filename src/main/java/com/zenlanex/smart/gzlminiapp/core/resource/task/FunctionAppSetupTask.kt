package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 下载获得 FunctionApp 各种资源后，对 FunctionApp 相关信息进行初始化
 */
internal class FunctionAppSetupTask(container: TaskContainer) : Task<Unit>(container),
    Loggable by Tag("FunctionAppSetupTask") {

    val miniApp by requiredInput<MiniApp>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val miniAppConfig by requiredInput<GZLMiniAppConfig>()
    val functionAppResources by requiredInput<FunctionAppResources>()

    override fun onExecute() {
        val miniApp = this.miniApp.getOrThrow()
        // A missing config, missing resources or missing ids skip only that entry. The task still
        // completes.
        for ((funcId, functionAppResource) in functionAppResources.getOrThrow().functionAppResourceMap) {
            val functionPageConfig = miniAppConfig.getOrThrow().functionalPages?.get(funcId)
            if (functionPageConfig == null) {
                if (isEnabled(LogType.E)) logE("FunctionApp config is not found: $funcId")
                continue
            }
            if (functionAppResource == null) {
                if (isEnabled(LogType.E)) logE("FunctionApp resources is not available: $funcId")
                continue
            }
            val functionAppInfo = functionAppResource.info.functionAppInfo
            // entryCode wins over appId. An empty value counts as absent. The chosen id is the key
            // the app is registered under.
            val functionId = functionPageConfig.entryCode.takeIf { !it.isNullOrEmpty() }
                ?: functionPageConfig.appId.takeIf { !it.isNullOrEmpty() }
            if (functionId.isNullOrEmpty()) {
                if (isEnabled(LogType.E)) logE("FunctionApp entryCode and functionAppId are both absent in config, skip this function app: $funcId")
                continue
            }
            // An app already registered under this id is kept, not replaced.
            if (miniApp.getMiniFunctionApp(functionId) != null) continue
            val functionAppId = functionAppInfo.miniProgramId
            val langPack = functionAppResource.i18n?.i18nData
            val langData = JSON.toJSONString(langPack)
            // A missing language pack is only logged; setup continues without it.
            if (langData == null) {
                if (isEnabled(LogType.E)) logE("FunctionApp i18n resource is unavailable $funcId($functionAppId): ${functionAppResource.i18n}")
            }
            val miniFunctionApp = MiniFunctionApp(functionAppId).also {
                it.miniFunctionInfo = functionAppInfo
                it.specialVersion = functionAppInfo.versionCode
                it.versionType = functionPageConfig.versionType
                it.strategy = functionPageConfig.strategy
                it.langData = langData
                it.langDataObject = functionAppResource.i18n?.i18nData
            }
            // Without functionalInfoVO the built app is dropped and nothing is registered for this
            // id.
            if (functionAppInfo.functionalInfoVO == null) {
                if (isEnabled(LogType.E)) logE("Can't setup FunctionApp $funcId($functionAppId): missing functionalInfoVO")
                continue
            }
            miniApp.addMiniFunctionApp(functionId, miniFunctionApp)
        }
        // Completes even when no function app was registered.
        notifyComplete(Unit)
    }
}
