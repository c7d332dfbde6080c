package com.zenlanex.smart.gzlminiapp.core.app

/** Red dots on the items of a mini-app's capsule menu. */
interface IGZLBoardRedBotManger {
    fun isShow(itemId: String): Boolean
    fun setShow(itemId: String, show: Boolean)

    /** Shows the red dot of [key] on the page [pagePath] only, or on every page. */
    fun showRedBot(key: String, pagePath: String, onlyCurrent: Boolean)

    fun hiddenRedBot(key: String, pagePath: String, onlyCurrent: Boolean)

    /** How many red dots the page [pagePath] shows. */
    fun getAllRedBotNum(pagePath: String): Int
}
