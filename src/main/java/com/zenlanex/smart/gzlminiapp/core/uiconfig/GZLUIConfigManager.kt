package com.zenlanex.smart.gzlminiapp.core.uiconfig

/** Container-wide UI switches the host sets (e.g. no capsule menu on pages). */
class GZLUIConfigManager private constructor() {
    var hideCapsule = false

    companion object {
        private val instance = GZLUIConfigManager()

        @JvmStatic
        fun instance(): GZLUIConfigManager = instance
    }
}
