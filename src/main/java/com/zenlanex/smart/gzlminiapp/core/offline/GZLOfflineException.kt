package com.zenlanex.smart.gzlminiapp.core.offline

/** Copying an offline package into the sandbox failed. */
class GZLOfflineException(message: String?, cause: Throwable?) : Exception(message, cause)
