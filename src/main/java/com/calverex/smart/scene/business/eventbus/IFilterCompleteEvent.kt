package com.calverex.smart.scene.business.eventbus

/** Subscriber of [FilterCompleteModel] on the SDK event bus. */
interface IFilterCompleteEvent {
    fun onEvent(model: FilterCompleteModel)
}
