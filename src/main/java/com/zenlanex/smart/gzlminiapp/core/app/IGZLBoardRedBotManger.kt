package com.zenlanex.smart.gzlminiapp.core.app

/** Red dots on the items of a mini-app's capsule menu. */
interface IGZLBoardRedBotManger {
    fun isShow(itemId: String): Boolean
    fun setShow(itemId: String, show: Boolean)
}
