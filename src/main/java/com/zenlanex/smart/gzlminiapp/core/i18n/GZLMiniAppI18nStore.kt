package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import java.io.File

/** The launch's access to the stored language packs ([GZLMiniAppI18n]). */
object GZLMiniAppI18nStore {
    /** The pack of the mini-app for [language]: fetched when none is stored at [version] or for a preview; null when there is none. */
    fun load(miniAppId: String?, channelId: String?, language: String, version: String?, preview: Boolean): String? {
        if (preview || GZLMiniAppI18n.needUpdateI18n(miniAppId, channelId, version, language, null)) {
            val result = GZLMiniAppI18n.updateI18n(ResourceDownloadType.MINIAPP, miniAppId, channelId, version, language, null)
            if (result.isSuccess) return result.data
        }
        return File(GZLMiniAppI18n.getI18nFile(miniAppId, channelId, language)).takeIf { it.isFile }?.readText()
    }
}
