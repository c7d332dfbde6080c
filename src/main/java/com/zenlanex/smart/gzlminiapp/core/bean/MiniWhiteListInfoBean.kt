package com.zenlanex.smart.gzlminiapp.core.bean

/** Kit APIs that only the listed mini-apps may call. */
class MiniWhiteListInfoBean {
    var kitWhitelistInfoList: List<MiniWhiteListInfoItem>? = null

    class MiniWhiteListInfoItem {
        var moduleName: String? = null
        var methodName: String? = null
        var miniprogramIds: List<String> = emptyList()
    }
}
