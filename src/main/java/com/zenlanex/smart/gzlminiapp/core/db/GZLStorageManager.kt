package com.zenlanex.smart.gzlminiapp.core.db

import android.content.Context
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
}
