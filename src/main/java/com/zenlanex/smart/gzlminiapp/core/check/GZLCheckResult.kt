package com.zenlanex.smart.gzlminiapp.core.check

/** The outcome of a launch check: success, or an error code ("" when none) and message; with its data. */
class GZLCheckResult<T>(
    val isSuccess: Boolean,
    errorCode: String? = null,
    val errorMessage: String? = null,
    val data: T? = null
) {
    val errorCode: String = errorCode ?: ""

    constructor(isSuccess: Boolean, data: T?) : this(isSuccess, null, null, data)
}
