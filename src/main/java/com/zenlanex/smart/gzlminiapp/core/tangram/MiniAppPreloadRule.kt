/*
 * Reads the preloadFiles string from the miniApp:Framework config group and parses it with Gson
 * into a map from string keys to string lists. It returns null when the value is absent, empty or
 * cannot be parsed.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object MiniAppPreloadRule : GZLBaseRule("miniApp:Framework"), Loggable by Tag("MiniAppPreloadRule") {

    private const val PRELOAD_FILES = "preloadFiles"

    /**
     * 获取预加载文件列表
     *
     * @return Nullable preload files map
     */
    fun getPreloadFiles(): Map<String, List<String>>? {
        getConfigStringValue(PRELOAD_FILES)?.let {
            try {
                return if (it.isEmpty())
                    null
                else
                    Gson().fromJson(
                        it,
                        object : TypeToken<Map<String, List<String>>>() {}.type
                    )
            } catch (e: Exception) {
                // Parse errors are only logged, then control falls through to the null return
                // below.
                if (isEnabled(LogType.E)) logE(e, "Parse preload files failed")
            }
        }
        return null
    }
}
