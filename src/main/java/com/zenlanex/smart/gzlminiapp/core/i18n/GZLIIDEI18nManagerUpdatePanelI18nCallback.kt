/*
 * Wraps a caller's success/fail callback for a panel language download. On success, the string
 * result is treated as a file path, and its text is saved through GZLPanelI18n together with the
 * product id, app id, timestamp, extra id and language key. The saved string is then forwarded,
 * and failures are passed on unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback

import java.io.File

internal class GZLIIDEI18nManagerUpdatePanelI18nCallback constructor(
    private val miniAppId: String,
    private val productId: String,
    private val timestamp: Long,
    private val extraId: String?,
    private val langKey: String,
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
            val saveResult = GZLPanelI18n.saveLangFile(
                productId = productId,
                appId = miniAppId,
                timestamp = timestamp,
                data = File(result).readText(),
                extraId = extraId,
                langType = langKey
            )
            // A null or empty save result is reported as "saveLangFile failed".
            if (!saveResult.isNullOrEmpty()) {
                callback.onSuccess(saveResult)
            } else {
                callback.onFail("saveLangFile failed")
            }
        }
    }
}
