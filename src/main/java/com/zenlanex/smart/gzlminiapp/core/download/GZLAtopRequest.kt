package com.zenlanex.smart.gzlminiapp.core.download

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import java.io.File

/**
 * The container's cloud requests. Without a cloud here, their answers come from the local package
 * folder: the kit whitelist from kit_white_list.json, the info of a mini-app (or function app) from
 * <appId>/info.json (its MiniAppInfo as JSON: version, package URL, signature and key).
 */
class GZLAtopRequest {
    /** The released info of [appId]; a [versionCode] other than the one served answers MINIPROGRAM_VERSION_NOT_SUPPORT. */
    fun requestMiniAppInfoSync(appId: String?, channelId: String?, productId: String?, jssdkVersion: String?, versionCode: String?): GZLAtopReqWrapper =
        readInfo(appId, versionCode)

    /** The preview ([experienceStatus]) info of [appId]: <appId>/info-preview.json, else the released info. */
    fun requestPreviewMiniAppInfoSync(
        appId: String?, channelId: String?, productId: String?, jssdkVersion: String?, versionCode: String?, experienceStatus: String?
    ): GZLAtopReqWrapper =
        if (File(GZLWrapper.getPackageDir(), "$appId/info-preview.json").isFile) readInfo(appId, versionCode, "info-preview.json") else readInfo(appId, versionCode)

    private fun readInfo(appId: String?, versionCode: String?, name: String = "info.json"): GZLAtopReqWrapper {
        val file = File(GZLWrapper.getPackageDir(), "$appId/$name")
        if (appId.isNullOrEmpty() || !file.isFile) {
            return GZLAtopReqWrapper(com.calverex.smart.android.network.http.BusinessResponse(false, "404", "no mini-app info for $appId"), null)
        }
        return try {
            val info = JSON.parseObject(file.readText(), com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo::class.java)
            if (!versionCode.isNullOrEmpty() && versionCode != info.versionCode) {
                GZLAtopReqWrapper(com.calverex.smart.android.network.http.BusinessResponse(false, "MINIPROGRAM_VERSION_NOT_SUPPORT", "version $versionCode of $appId is not served"), info)
            } else {
                GZLAtopReqWrapper(com.calverex.smart.android.network.http.BusinessResponse(true, null, null), info)
            }
        } catch (e: Exception) {
            GZLAtopReqWrapper(com.calverex.smart.android.network.http.BusinessResponse(false, "500", e.message), null)
        }
    }

    fun queryWhiteList(listener: OnResponseListener<MiniWhiteListInfoBean>) {
        val file = File(GZLWrapper.getPackageDir(), "kit_white_list.json")
        if (!file.isFile) {
            listener.onError("404", "no kit whitelist")
            return
        }
        try {
            listener.onSuccess(JSON.parseObject(file.readText(), MiniWhiteListInfoBean::class.java))
        } catch (e: Exception) {
            listener.onError("500", e.message)
        }
    }
}
