package com.zenlanex.smart.gzlminiapp.core.bean

/** The JS framework (base library) a mini-app runs on. */
data class MiniAppFrameworkInfo(var version: String? = null, var path: String? = null) {
    /** The JS SDK (framework) version, where its package downloads from, its random number and release status. */
    var jssdkVersion: String? = null
    var jssdkUrl: String? = null
    var randomNumber: String? = null
    var versionStatus: Int = 0
}
