package com.zenlanex.smart.gzlminiapp.core.db

import android.content.Context
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/** The container's persisted settings. */
object GZLStorageManager {
    class ConfigCacheManager {
        private val sp get() = GZLWrapper.getApplication().getSharedPreferences("gzl_config_cache", Context.MODE_PRIVATE)

        fun setJSConsoleEnable(enable: Boolean) = sp.edit().putBoolean("jsConsoleEnable", enable).apply()

        fun isJSConsoleEnable(): Boolean = sp.getBoolean("jsConsoleEnable", false)
    }

    private val configCacheManager = ConfigCacheManager()

    @JvmStatic
    fun getConfigCacheManager(): ConfigCacheManager = configCacheManager

    private val infoStore get() = GZLWrapper.getApplication().getSharedPreferences("gzl_miniapp_info", Context.MODE_PRIVATE)

    /** Keeps the info of a mini-app (or function app) as its current info. */
    @JvmStatic
    fun saveMiniAppInfo(type: ResourceDownloadType, info: MiniAppInfo) =
        infoStore.edit().putString("${type.name}:${info.miniProgramId}", JSON.toJSONString(info)).apply()

    /** Keeps the info of a mini-app under its version too. */
    @JvmStatic
    fun saveMiniAppInfoByVersion(type: ResourceDownloadType, info: MiniAppInfo) =
        infoStore.edit().putString("${type.name}:${info.miniProgramId}:${info.versionCode}", JSON.toJSONString(info)).apply()

    /** The info kept for [version] of the app, or its current info when no version is given; null when none is kept. */
    @JvmStatic
    fun getMiniAppInfoByVersion(type: ResourceDownloadType, appId: String?, channelId: String?, version: String?): MiniAppInfo? {
        val key = if (version.isNullOrEmpty()) "${type.name}:$appId" else "${type.name}:$appId:$version"
        return infoStore.getString(key, null)?.let { JSON.parseObject(it, MiniAppInfo::class.java) }
    }
}
