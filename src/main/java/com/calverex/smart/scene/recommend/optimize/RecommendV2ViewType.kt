package com.calverex.smart.scene.recommend.optimize

/**
 * Type of ViewHolder. to single out viewType Integer in RecyclerView
 */
enum class RecommendV2ViewType(val type: Int) {
    SECTION(0),

    MANUAL(1),

    AUTO(2);

    companion object {
        @JvmStatic
        fun getViewType(type: Int): RecommendV2ViewType? {
            return entries.firstOrNull { it.type == type }
        }
    }
}
