package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/** Ends a navigation-bar call without a value. */
interface VoidCallBack {
    fun success()

    fun fail()
}
