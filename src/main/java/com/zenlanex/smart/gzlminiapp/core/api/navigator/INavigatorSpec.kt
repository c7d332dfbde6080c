package com.zenlanex.smart.gzlminiapp.core.api.navigator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

/** The routing calls of a mini-app page: open, go back, switch tab, replace, relaunch. */
interface INavigatorSpec {
    fun navigateTo(url: String?, type: String?, callback: IChannelCallback)

    fun navigateBack(url: String?, delta: Int?, callback: IChannelCallback)

    fun switchTab(url: String?, callback: IChannelCallback)

    fun redirectTo(url: String?, callback: IChannelCallback)

    fun reLaunch(url: String?, callback: IChannelCallback)
}
