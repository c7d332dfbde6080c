/*
 * Gives each mini-app launch context one string key. Device and group extras are panel extras; an
 * entry code is not.
 */
package com.zenlanex.smart.gzlminiapp.core.resource

interface MiniAppExtraInfo {
    val extraId: String?

    interface PanelExtra : MiniAppExtraInfo

    data class DeviceExtra(val deviceId: String) : PanelExtra {
        override val extraId: String = deviceId
    }

    data class GroupExtra(val groupId: Long) : PanelExtra {
        /**
         * The numeric group id becomes its decimal text, so 42L gives "42".
         */
        override val extraId: String = groupId.toString()
    }

    data class EntryCodeExtra(val entryCode: String) : MiniAppExtraInfo {
        override val extraId: String = entryCode
    }
}
