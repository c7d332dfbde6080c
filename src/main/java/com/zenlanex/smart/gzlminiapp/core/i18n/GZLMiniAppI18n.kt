package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

/**
 * The language packs of mini-apps and function apps: one JSON file per app, channel and language
 * under <files>/gzl_i18n, with the version it was saved at. New packs come from the package
 * folder (<miniapp.pkg.dir>/<appId>/i18n/<lang>.json), as the container here has no cloud.
 */
internal object GZLMiniAppI18n {
    private fun dir(type: ResourceDownloadType, appId: String?, channelId: String?): File =
        File(GZLWrapper.getApplication().filesDir, "gzl_i18n/${type.name.lowercase()}/${appId}_${channelId ?: ""}")

    private fun versions() = GZLWrapper.getApplication().getSharedPreferences("gzl_i18n_versions", 0)

    private fun versionKey(type: ResourceDownloadType, appId: String?, channelId: String?, langType: String?) =
        "${type.name}:$appId:${channelId ?: ""}:$langType"

    fun getI18nFile(appId: String?, channelId: String?, langType: String?): String =
        File(dir(ResourceDownloadType.MINIAPP, appId, channelId), "$langType.json").path

    /** The version the stored pack was saved at, null when none is stored. */
    fun getMiniAppLangVersion(
        type: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        appId: String?,
        channelId: String?,
        langType: String?
    ): String? = versions().getString(versionKey(type, appId, channelId, langType), null)

    /** A pack must be fetched when none is stored for the language or it was stored at another version. */
    fun needUpdateI18n(miniAppId: String?, channelId: String?, i18nVersion: String?, langType: String?, extraId: String?): Boolean =
        !File(getI18nFile(miniAppId, channelId, langType)).isFile ||
            getMiniAppLangVersion(ResourceDownloadType.MINIAPP, miniAppId, channelId, langType) != i18nVersion

    /** The stored pack of a function app when it was saved at [langVersion]; null when it must be fetched. */
    fun needUpdateFunctionalI18n(functionAppId: String?, channelId: String?, langVersion: String?, langType: String?): String? {
        val file = File(dir(ResourceDownloadType.FUNCTIONAL, functionAppId, channelId), "$langType.json")
        if (!file.isFile || getMiniAppLangVersion(ResourceDownloadType.FUNCTIONAL, functionAppId, channelId, langType) != (langVersion ?: "")) return null
        return file.readText()
    }

    /** Stores [dataJson] as the pack of the app and language; the result carries the stored text. */
    fun saveLangFile(
        type: ResourceDownloadType,
        miniAppId: String?,
        channelId: String?,
        dataJson: String?,
        langType: String?,
        version: String?
    ): GZLCheckResult<String> {
        if (dataJson.isNullOrEmpty() || miniAppId.isNullOrEmpty()) return GZLCheckResult(false, "10010", "empty language pack")
        return try {
            val file = File(dir(type, miniAppId, channelId), "$langType.json")
            file.parentFile?.mkdirs()
            file.writeText(dataJson)
            versions().edit().putString(versionKey(type, miniAppId, channelId, langType), version ?: "").apply()
            GZLCheckResult(true, data = dataJson)
        } catch (e: Exception) {
            GZLCheckResult(false, "10010", e.message)
        }
    }

    /** Fetches the pack of the app for the language (falling back to "en") and stores it. */
    fun updateI18n(
        type: ResourceDownloadType,
        appId: String?,
        channelId: String?,
        i18nVersion: String?,
        langType: String?,
        extraId: String?
    ): GZLCheckResult<String> {
        val folder = File(GZLWrapper.getPackageDir(), "$appId/i18n")
        val source = listOf("$langType.json", "en.json").map { File(folder, it) }.firstOrNull { it.isFile }
            ?: return GZLCheckResult(false, "10010", "no language pack for $appId ($langType)")
        return saveLangFile(type, appId, channelId, source.readText(), langType, i18nVersion)
    }
}
