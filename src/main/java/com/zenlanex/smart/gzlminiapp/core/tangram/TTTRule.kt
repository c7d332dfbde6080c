/*
 * Reads the switch for mini app file security from the crossPlatform:TTTRule config group through
 * GZLWrapper, with false as the default.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class TTTRule : Loggable by Tag("TTTRule") {

    companion object {

        private const val CONFIG_PATH = "crossPlatform:TTTRule"

        private const val KEY_FILE_SECURITY_ENABLED = "openFileSecurity"
    }

    private fun getConfigBooleanValue(key: String, defValue: Boolean): Boolean {
        return try {
            // A null lookup result falls back to defValue, and any exception from the lookup or
            // conversion is logged and also yields defValue.
            GZLWrapper.getConfigCenterJson(CONFIG_PATH, key)?.toBoolean() ?: defValue
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) logE(e, "Parse config failed: key=$key")
            defValue
        }
    }

    /**
     * 是否针对小程序文件启动安全防护
     */
    fun isFileSecurityEnabled(): Boolean =
        getConfigBooleanValue(KEY_FILE_SECURITY_ENABLED, false)
}
