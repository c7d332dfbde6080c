package com.calverex.smart.scene.recommend.aigc

/** One row of the AI recommendation list. */
data class AIGCComprehensiveUIItemData(
    val aigcNormalData: AIGCNormalData? = null
)

/** What a recommendation row shows; a recommendation is added by its recommendId, the template it comes from. */
data class AIGCNormalData(
    val templateId: String,
    val title: String,
    val subTitle: CharSequence,
    val cloudIcon: String?,
    val localIcon: Int?,
    val hot: Int,
    val views: Int,
    val enabledAmount: Int,
    val payment: Boolean,
    val added: Boolean,
    val recommendId: String? = templateId
)

/** Taps in the AI recommendation list. */
interface OnAIGCClickListener {
    fun onAdd(index: Int, data: AIGCComprehensiveUIItemData)

    fun onClick(index: Int, data: AIGCComprehensiveUIItemData)

    fun onChangeNext()

    fun onFilter()

    fun onAddDevice()
}
