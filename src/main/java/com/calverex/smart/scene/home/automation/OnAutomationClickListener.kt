package com.calverex.smart.scene.home.automation

/** Taps on an automation card: the card or its arrow opens the automation, the switch turns it on or off. */
interface OnAutomationClickListener {
    fun launchAutomationDetail(sceneId: String)

    fun switchEnable(sceneId: String)
}

/** A long press on an automation card. */
interface OnAutomationLongClickListener {
    fun onAutomationLongClick(sceneId: String, pos: Int, absPos: Int)
}
