/*
 * Downloads a mini app's i18n language pack and hands the parsed JSON to the mini app taken from
 * the check builder. The app id, channel id, language type and version are each resolved lazily
 * from the builder on first use and then reused. needDownload records the language file path in
 * the mini app's extra bundle and decides whether a fetch is needed. downloadSync fetches through
 * GZLMiniAppI18n.updateI18n, stores the parsed data on the mini app and tracks either the
 * i18n-ready start step or the failure.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import androidx.annotation.WorkerThread

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

internal open class GZLBaseMiniAppi18nManager constructor(
    override var checkBuilder: BaseEntranceCheck.CheckBuilder,
) : IGZLi18nManager {

    private val appId by lazy { checkBuilder.miniAppId }
    private val channelId by lazy { checkBuilder.channelId }
    private val langType  by lazy { baseLangType() }

    /**
     * Resolved once per manager: with debug open it is fixed to the string "0", otherwise it is
     * the version stored for this app, channel and language type.
     */
    private val i18nVersion by lazy {
        if (GZLWrapper.isDebugOpen()) {
            "0"
        } else {
            GZLMiniAppI18n.getMiniAppLangVersion(appId = appId, channelId = channelId, langType = langType)
        }
    }

    private val miniApp by lazy { checkBuilder.miniApp }

    @WorkerThread
    override suspend fun downloadSync(): GZLCheckResult<String> {
        // Uses the lazily resolved ids and version, and the private overload's default type
        // MINIAPP.
        val result = downloadSync(appId = appId, channelId = channelId, i18nVersion = i18nVersion)
        if (result.isSuccess) {
            // Only non-empty data is parsed, so an empty successful result leaves any earlier
            // langData in place.
            if (!result.data.isNullOrEmpty()) {
                miniApp?.langData = JSON.parseObject(result.data)
            }
            // A pre-download returns before the ready step is tracked; a null miniApp counts as
            // not pre-downloading and still reaches the tracking call.
            if (true == miniApp?.isPreDownload) {
                return result
            }
            // 设置i18N准备好了
            StartStepTrack.miniAppI18NReady(miniApp)

        } else {
            // The failure is tracked with its message, and the failed result is still returned to
            // the caller.
            GZLMiniAppTrackUtils.gainMiniAppI18nFail(appId, result.errorMessage)
        }
        return result
    }

    override fun isPreview(): Boolean {
        return super.isPreview()
    }

    override fun needDownload(): Boolean {
        // The path is built from the app's current language via GZLWrapper.getLang, not from the
        // lazily computed langType.
        val langFilePath = GZLMiniAppI18n.getI18nFile(
            appId,
            channelId,
            GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())
        )
        // A failed bundle write is only logged, so the download decision below still runs.
        try {
            miniApp?.extraBundle?.putString("langFilePath", langFilePath)
        } catch (e: Exception) {
            GZLLog.e("GZLBaseMiniAppi18nManager", "needDownload " + e)
        }
        // With debug open a download is always requested.
        if (GZLWrapper.isDebugOpen()) {
            return true
        }
        // Takes the ids from the mini app, which may be null, rather than from the builder;
        // preview mode also forces a download.
        return GZLMiniAppI18n.needUpdateI18n(
            miniApp?.miniAppId,
            miniApp?.channelId,
            i18nVersion,
            langType,
            miniApp?.extraId
        ) || isPreview()
    }

    @WorkerThread
    private fun downloadSync(
        type: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        appId: String,
        channelId: String,
        i18nVersion: String?,
    ): GZLCheckResult<String> {
        // The last argument is always null here.
        return GZLMiniAppI18n.updateI18n(type, appId, channelId, i18nVersion, langType, null)
    }
}
