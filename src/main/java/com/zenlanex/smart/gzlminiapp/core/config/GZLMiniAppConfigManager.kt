package com.zenlanex.smart.gzlminiapp.core.config

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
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
                is JSONArray -> pages.forEach { config.pages[it.toString()] = null }
                is JSONObject -> config.pages.putAll(pages)
            }
            config.entryPagePath = json.getString("entryPagePath") ?: config.pages.keys.firstOrNull() ?: ""
            config.preFetch = json.getJSONArray("preFetch")?.map { it.toString() }
            config.isCustomTheme = json.getBooleanValue("customTheme")
        } catch (e: Exception) {
            GZLLog.e(TAG, "parse ${file.path} failed: $e")
        }
        return config
    }

    @JvmStatic
    fun isDarkExistConfig(info: MiniAppInfo, path: String?): Boolean =
        File(GZLMiniAppPackage.getMiniAppPackageDirPath(info), "theme-dark.json").isFile

    @JvmStatic
    fun isLightExistConfig(info: MiniAppInfo, path: String?): Boolean =
        File(GZLMiniAppPackage.getMiniAppPackageDirPath(info), "theme.json").isFile
}
