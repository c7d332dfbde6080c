/*
 * Wraps a caller's success/fail callback for a mini app language download. On success, the string
 * result is treated as a file path: the file's text is read and saved as the MINIAPP language file
 * for the context's current language. The saved result is then forwarded, and failures are passed
 * on unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import android.content.Context

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

import java.io.File

internal class GZLIIDEI18nManagerUpdateMiniAppI18nCallback constructor(
    private val context: Context,
    private val miniAppId: String,
    private val callback: IGZLSuccessFailCallback<String>,
) :
    IGZLSuccessFailCallback<String> {
    override fun onFail(result: String?) {
        callback.onFail(result)
    }

    /**
     * The file is read on the calling thread, and exceptions from readText are not caught here.
     */
    override fun onSuccess(result: String?) {
        if (result.isNullOrEmpty()) {
            callback.onFail("dest path is null or empty")
        } else {
            val saveResult = GZLMiniAppI18n.saveLangFile(
                ResourceDownloadType.MINIAPP,
                miniAppId,
                null,
                dataJson = File(result).readText(),
                langType = GZLWrapper.getLang(context),
                null
            )
            // Success needs both a successful save and non-empty returned data; anything else
            // reports "saveLangFile failed".
            if (saveResult.isSuccess && !saveResult.data.isNullOrEmpty()) {
                callback.onSuccess(saveResult.data)
            } else {
                callback.onFail("saveLangFile failed")
            }
        }
    }
}
