package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/** Fetches the language pack a launch needs. */
internal interface IGZLi18nManager {
    var checkBuilder: BaseEntranceCheck.CheckBuilder

    suspend fun downloadSync(): GZLCheckResult<String>

    fun needDownload(): Boolean

    /** A preview (experience) launch always takes the newest pack. */
    fun isPreview(): Boolean = !checkBuilder.experienceCode.isNullOrEmpty() || checkBuilder.previewMiniAppInfo != null

    /** The language of the mini-app's pack: the app language. */
    fun baseLangType(): String = GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())

    /** The language of function apps' packs: the app language too. */
    fun functionLangType(): String = baseLangType()
}
