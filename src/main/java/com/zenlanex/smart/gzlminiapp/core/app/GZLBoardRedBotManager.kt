package com.zenlanex.smart.gzlminiapp.core.app

class GZLBoardRedBotManager private constructor(private val miniApp: MiniApp) : IGZLBoardRedBotManger {
    private val shown = mutableMapOf<String, Boolean>()

    override fun isShow(itemId: String): Boolean = shown[itemId] == true

    override fun setShow(itemId: String, show: Boolean) {
        shown[itemId] = show
    }

    companion object {
        fun newInstance(miniApp: MiniApp): IGZLBoardRedBotManger = GZLBoardRedBotManager(miniApp)
    }
}
