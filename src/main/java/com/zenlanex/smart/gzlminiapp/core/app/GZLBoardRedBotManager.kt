package com.zenlanex.smart.gzlminiapp.core.app

class GZLBoardRedBotManager private constructor(private val miniApp: MiniApp) : IGZLBoardRedBotManger {
    private val shown = mutableMapOf<String, Boolean>()

    /** Red dots set for one page: page path -> keys shown there. */
    private val pageShown = mutableMapOf<String, MutableSet<String>>()

    override fun isShow(itemId: String): Boolean = shown[itemId] == true

    override fun setShow(itemId: String, show: Boolean) {
        shown[itemId] = show
    }

    override fun showRedBot(key: String, pagePath: String, onlyCurrent: Boolean) {
        if (onlyCurrent) pageShown.getOrPut(pagePath) { mutableSetOf() }.add(key) else setShow(key, true)
    }

    override fun hiddenRedBot(key: String, pagePath: String, onlyCurrent: Boolean) {
        if (onlyCurrent) pageShown[pagePath]?.remove(key) else setShow(key, false)
    }

    override fun getAllRedBotNum(pagePath: String): Int =
        (shown.filterValues { it }.keys + pageShown[pagePath].orEmpty()).size

    companion object {
        fun newInstance(miniApp: MiniApp): IGZLBoardRedBotManger = GZLBoardRedBotManager(miniApp)
    }
}
