package com.zenlanex.smart.gzlminiapp.core.view

/** The transition a page opens with (intent extra "pageAnim"). */
enum class AnimType(val key: String) {
    openMiniApp("openMiniApp"),
    reLaunch("reLaunch"),
    navigatorTo("navigatorTo"),
    halfOpenFromRight("halfOpenFromRight"),
    halfOpenFromBottom("halfOpenFromBottom"),
}
