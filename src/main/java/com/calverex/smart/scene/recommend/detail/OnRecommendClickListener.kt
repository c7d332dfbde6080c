package com.calverex.smart.scene.recommend.detail

/** Taps in a recommendation's detail rows. */
interface OnRecommendClickListener {
    /** A condition row, by position. */
    fun onConditionClick(position: Int)

    /** An action row, by position. */
    fun onActionClick(position: Int)

    /** The cart of an SMS or voice-call action: buy its service package. */
    fun onShoppingService(actionExecutor: String?)

    /** The prompt of a device the user does not have: buy the product. */
    fun onShoppingDevice(productId: String)
}
