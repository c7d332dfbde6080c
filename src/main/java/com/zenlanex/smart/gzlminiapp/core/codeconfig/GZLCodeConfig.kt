package com.zenlanex.smart.gzlminiapp.core.codeconfig

import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import org.json.JSONObject
import java.io.File

/**
 * Entry codes ("uniqueCode") resolved to mini-apps, from entry_codes.json in the local package
 * folder: { "<code>": { "miniprogramId": ..., "channelId": ... } }.
 */
object GZLCodeConfig {
    @JvmStatic
    fun getLocalConfigInfo(uniqueCode: String): CodeConfigInfo? {
        val file = File(GZLWrapper.getPackageDir(), "entry_codes.json")
        if (uniqueCode.isEmpty() || !file.isFile) return null
        return try {
            val item = JSONObject(file.readText()).optJSONObject(uniqueCode) ?: return null
            CodeConfigInfo(item.optString("miniprogramId", null), item.optString("channelId", null))
        } catch (e: Exception) {
            null
        }
    }
}
