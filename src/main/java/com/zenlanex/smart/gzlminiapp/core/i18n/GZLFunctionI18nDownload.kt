package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType

/**
 * Fetches the language pack of one function app ([next]: its key in the host's function map and
 * the app), stores it on the app and hands it to the host's logic; the result event names the
 * function key either way.
 */
internal suspend fun downloadSyncDefer(
    functionAppId: String,
    langVersion: String?,
    manager: GZLFunctionI18nManager,
    next: Map.Entry<String, MiniFunctionApp>
): GZLCheckResult<String> {
    val result = GZLMiniAppI18n.updateI18n(ResourceDownloadType.FUNCTIONAL, functionAppId, "", langVersion, manager.langType, null)
    GZLFunctionI18nManager.notifyI18nResult(GZLCheckResult(result.isSuccess, FunctionResultBean(next.key)))
    val data = result.data
    if (result.isSuccess && !data.isNullOrEmpty()) {
        next.value.langData = data
        manager.checkBuilder.miniApp?.let { GZLFunctionI18nManager.injectI18n(it, next.value.appId, data) }
    }
    return result
}
