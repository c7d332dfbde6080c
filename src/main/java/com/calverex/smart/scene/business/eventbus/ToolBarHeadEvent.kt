package com.calverex.smart.scene.business.eventbus

/** Subscriber of [ToolBarHeadModel] on the SDK event bus. */
interface ToolBarHeadEvent {
    fun onEvent(model: ToolBarHeadModel)
}
