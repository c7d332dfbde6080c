package com.zenlanex.smart.gzlminiapp.core.api.callback

/** Ends a container API call (navigation and the like): once, with success or a failure. */
interface IChannelCallback {
    fun invoke()

    fun fail(result: PluginResult)
}
