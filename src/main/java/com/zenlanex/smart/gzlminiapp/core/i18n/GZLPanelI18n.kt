package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

/** The language packs of device panels, per product and language, with the time they were published. */
internal object GZLPanelI18n {
    fun getLangFile(productId: String?, langType: String?): File =
        File(GZLWrapper.getApplication().filesDir, "gzl_i18n/panel/$productId/$langType.json")

    /** Stores [data] as the panel pack; returns the stored text, null when nothing could be stored. */
    fun saveLangFile(productId: String?, appId: String?, timestamp: Long, data: String?, extraId: String?, langType: String?): String? {
        if (data.isNullOrEmpty() || productId.isNullOrEmpty()) return null
        return try {
            val file = getLangFile(productId, langType)
            file.parentFile?.mkdirs()
            file.writeText(data)
            GZLWrapper.getApplication().getSharedPreferences("gzl_i18n_versions", 0).edit()
                .putLong("PANEL:$productId:$langType", timestamp).apply()
            data
        } catch (e: Exception) {
            null
        }
    }
}
