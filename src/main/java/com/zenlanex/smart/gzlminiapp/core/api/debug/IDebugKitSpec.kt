package com.zenlanex.smart.gzlminiapp.core.api.debug

/** Debug kit: runs a script in the mini-app's logic. */
interface IDebugKitSpec {
    fun evaluateScript(script: String?)
}
