package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

/**
 * Resolves the resources a launch needs. Without a cloud, they come from the local package
 * folder (setting "miniapp.pkg.dir"): entry codes from entry_codes.json, function apps from
 * their own package folders (app.json with "version"; language packs in i18n/<lang>.json), which
 * are installed into the host mini-app's sandbox as a download would.
 */
object MiniAppResourceManager {
    fun resolveEntryCode(key: ResolveEntryCodeKey, callback: ResourceJob.Callback<EntryCodeArtifact>) {
        val code = key.entryCode
        val info = code?.let { GZLCodeConfig.getLocalConfigInfo(it) }
        val miniAppId = info?.miniprogramId
        if (miniAppId.isNullOrEmpty()) {
            callback.onError(ResourceTaskException(MiniAppErrorDescription(10009), "entry code $code is not known"))
            return
        }
        callback.onSuccess(EntryCodeArtifact(miniAppId = miniAppId, entryCode = code, channelId = info.channelId))
    }

    fun fetchFunctionAppResources(key: FunctionAppResourcesKey, callback: ResourceJob.Callback<FunctionAppResourcesArtifact>) {
        val functionAppId = key.functionAppId?.takeIf { it.isNotEmpty() }
            ?: key.functionEntryCode?.let { GZLCodeConfig.getLocalConfigInfo(it)?.miniprogramId }
        val source = functionAppId?.let { File(GZLWrapper.getPackageDir(), it) }
        val appJson = source?.let { File(it, "app.json") }
        if (appJson == null || !appJson.isFile) {
            callback.onError(ResourceTaskException(MiniAppErrorDescription(10004), "function app $functionAppId has no package"))
            return
        }
        try {
            val app = JSON.parseObject(appJson.readText())
            val version = key.functionAppVersion ?: app.getString("version") ?: "0"
            val info = MiniAppInfo(functionAppId, version, app.getString("name"))
            info.functionalInfoVO = MiniAppInfo.PackageInfoVO().apply { randomNumber = "$functionAppId-$version" }
            val dir = File(
                GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(ResourceDownloadType.FUNCTIONAL, key.miniAppInfo, info.functionalInfoVO.randomNumber)
            )
            if (!dir.exists()) source.copyRecursively(dir, true)
            val i18n = listOf("${key.language}.json", "en.json").map { File(source, "i18n/$it") }.firstOrNull { it.isFile }
                ?.let { MiniAppI18nArtifact(JSON.parseObject(it.readText())) }
            callback.onSuccess(FunctionAppResourcesArtifact(FunctionAppInfoArtifact(info), i18n, FunctionAppPackageArtifact(dir.path)))
        } catch (e: Exception) {
            callback.onError(e)
        }
    }
}
