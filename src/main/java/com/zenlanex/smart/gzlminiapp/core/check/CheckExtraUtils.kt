package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

/** Logging of the launch checks and package downloads. */
object CheckExtraUtils {
    private const val TAG = "GZLCheck"

    @JvmStatic
    fun checkLog(msg: String?) = GZLLog.i(TAG, msg)

    @JvmStatic
    fun functionE(msg: String?) = GZLLog.e(TAG, msg)
}
