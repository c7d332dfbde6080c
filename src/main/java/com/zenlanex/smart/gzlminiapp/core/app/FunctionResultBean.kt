package com.zenlanex.smart.gzlminiapp.core.app

/** Which function sub-app (by its key in the host's function map) a result is about. */
data class FunctionResultBean(val functionKey: String)
