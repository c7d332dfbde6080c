package com.zenlanex.smart.gzlminiapp.core.config

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import java.io.File

/**
 * Reads a mini-app's app config (app.json of its package): "pages" (list of paths or path ->
 * page config), "entryPagePath" (default: the first page), "preFetch"; cached per mini-app and
 * entry code. The light theme lives in theme.json, the dark one in theme-dark.json.
 */
object GZLMiniAppConfigManager {
    private const val TAG = "GZLMiniAppConfigManager"
    private val cache = mutableMapOf<String, GZLMiniAppConfig>()

    private fun key(info: MiniAppInfo?, entryCode: String?) = "${info?.miniProgramId}|${info?.versionCode}|$entryCode"

    @JvmStatic
    fun initConfig(miniApp: MiniApp?, info: MiniAppInfo, entryCode: String?): GZLMiniAppConfig =
        cache.getOrPut(key(info, entryCode)) { parseJson(File(GZLMiniAppPackage.getMiniAppPackageDirPath(info), "app.json")) }

    @JvmStatic
    fun clearConfig(miniApp: MiniApp?, info: MiniAppInfo?, entryCode: String?) {
        cache.remove(key(info, entryCode))
    }

    @JvmStatic
    fun parseJson(file: File): GZLMiniAppConfig {
        val config = GZLMiniAppConfig()
        try {
            val json = JSON.parseObject(file.readText())
            when (val pages = json["pages"]) {
                is JSONArray -> pages.forEach { config.pages[it.toString()] = MiniAppPageConfig() }
                is JSONObject -> pages.forEach { (path, page) ->
                    config.pages[path] = (page as? JSONObject)?.let { JSON.toJavaObject(it, MiniAppPageConfig::class.java) } ?: MiniAppPageConfig()
                }
            }
            config.entryPagePath = json.getString("entryPagePath") ?: config.pages.keys.firstOrNull() ?: ""
            config.preFetch = json.getJSONArray("preFetch")?.map { it.toString() }
            config.isCustomTheme = json.getBooleanValue("customTheme")
            config.darkmode = json.getString("darkmode")
            config.tabBar = json.getJSONObject("tabBar")?.getJSONArray("list")?.map {
                JSON.toJavaObject(it as JSONObject, GZLMiniAppConfig.TabItem::class.java)
            }
            config.functionalPages = json.getJSONObject("functionalPages")?.mapValues {
                JSON.toJavaObject(it.value as JSONObject, com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean::class.java)
                    .apply { if (key.isNullOrEmpty()) key = it.key }
            }
        } catch (e: Exception) {
            GZLLog.e(TAG, "parse ${file.path} failed: $e")
        }
        return config
    }

    /** The config at [path], null when there is no such file. */
    @JvmStatic
    fun parseJson(path: String, info: MiniAppInfo): GZLMiniAppConfig? = File(path).takeIf { it.isFile }?.let { parseJson(it) }

    /**
     * Whether the mini-app shows its dark theme, and the mode its config fixes ("dark"/"light",
     * null when it follows the system): a fixed mode wins, else the system's night mode.
     */
    @JvmStatic
    fun shouldUseDarkTheme(
        miniAppId: String?, productId: String?, channelId: String?, pagePath: String?, info: MiniAppInfo, config: GZLMiniAppConfig
    ): Pair<Boolean?, String?> = when (config.darkmode) {
        "dark" -> true to "dark"
        "light" -> false to "light"
        else -> {
            val night = com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper.getApplication().resources.configuration.uiMode and
                android.content.res.Configuration.UI_MODE_NIGHT_MASK
            (night == android.content.res.Configuration.UI_MODE_NIGHT_YES) to null
        }
    }

    @JvmStatic
    fun isDarkExistConfig(info: MiniAppInfo, path: String?): Boolean =
        File(GZLMiniAppPackage.getMiniAppPackageDirPath(info), "theme-dark.json").isFile

    @JvmStatic
    fun isLightExistConfig(info: MiniAppInfo, path: String?): Boolean =
        File(GZLMiniAppPackage.getMiniAppPackageDirPath(info), "theme.json").isFile
}
