package com.zenlanex.smart.gzlminiapp.core.codeconfig

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import org.json.JSONObject
import java.io.File

/**
 * Entry codes ("uniqueCode") resolved to mini-apps, from entry_codes.json in the local package
 * folder: { "<code>": { "miniprogramId": ..., "channelId": ... } }.
 */
object GZLCodeConfig {
    /** The entry code's config as a check result: its [CodeConfigInfo] as data, or error 10009. */
    @JvmStatic
    fun getConfigInfo(uniqueCode: String?): GZLCheckResult<Any> =
        uniqueCode?.let { getLocalConfigInfo(it) }?.let { GZLCheckResult<Any>(true, data = it) }
            ?: GZLCheckResult(false, "10009", "entry code $uniqueCode is not known")

    @JvmStatic
    fun getLocalConfigInfo(uniqueCode: String): CodeConfigInfo? {
        val file = File(GZLWrapper.getPackageDir(), "entry_codes.json")
        if (uniqueCode.isEmpty() || !file.isFile) return null
        return try {
            val item = JSONObject(file.readText()).optJSONObject(uniqueCode) ?: return null
            CodeConfigInfo(item.optString("miniprogramId", null), item.optString("channelId", null)).apply {
                miniprogramVersion = item.optString("miniprogramVersion", null)
            }
        } catch (e: Exception) {
            GZLLog.e("GZLCodeConfig", "cannot read or parse ${file.path}: $e")
            null
        }
    }
}
