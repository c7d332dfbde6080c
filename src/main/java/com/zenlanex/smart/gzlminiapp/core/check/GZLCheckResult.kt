package com.zenlanex.smart.gzlminiapp.core.check

/** The outcome of a launch check: success, or an error code and message; with its data. */
class GZLCheckResult<T>(
    val isSuccess: Boolean,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val data: T? = null
) {
    constructor(isSuccess: Boolean, data: T?) : this(isSuccess, null, null, data)
}
