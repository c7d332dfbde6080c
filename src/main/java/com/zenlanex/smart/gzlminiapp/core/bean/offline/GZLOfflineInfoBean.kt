package com.zenlanex.smart.gzlminiapp.core.bean.offline

/** An offline package the app ships: which mini-app (or framework) it holds, its version and where it lies. */
class GZLOfflineInfoBean(
    var miniAppId: String? = null,
    var version: String? = null,
    var fileName: String? = null
)
