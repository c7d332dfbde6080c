package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/** Tracking of function sub-app packages: why a download failed, recorded with the host mini-app. */
object GZLFunctionTrackUtils {
    private fun record(name: String, info: MiniAppInfo?, hostMiniAppId: String?, reason: String?) =
        GZLMiniAppTrackUtils.events.add(
            GZLMiniAppTrackUtils.TrackEvent(name, hostMiniAppId, mapOf("functionId" to info?.miniProgramId, "version" to info?.versionCode, "reason" to reason))
        )

    @JvmStatic
    fun end(functionId: String?, pagePath: String?) {
        GZLMiniAppTrackUtils.events.add(GZLMiniAppTrackUtils.TrackEvent("function_page_end", functionId, mapOf("path" to pagePath)))
    }

    @JvmStatic
    fun gainFunctionInfoFail(info: MiniAppInfo?, hostMiniAppId: String?, reason: String?) = record("function_info_fail", info, hostMiniAppId, reason)

    @JvmStatic
    fun functionDownloadFail(info: MiniAppInfo?, hostMiniAppId: String?, reason: String?) = record("function_download_fail", info, hostMiniAppId, reason)

    @JvmStatic
    fun functionSignFail(info: MiniAppInfo?, hostMiniAppId: String?, reason: String?) = record("function_sign_fail", info, hostMiniAppId, reason)

    @JvmStatic
    fun functionUnZipFail(info: MiniAppInfo?, hostMiniAppId: String?, reason: String?) = record("function_unzip_fail", info, hostMiniAppId, reason)
}
