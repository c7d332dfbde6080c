/*
 * Pairs a row's view type with optional section or rule data.
 */
package com.calverex.smart.scene.recommend.optimize

data class RecommendV2UIData(
    val viewType: RecommendV2ViewType,
    val sectionData: SectionData? = null,
    val recommendV2Data: RecommendV2Data? = null
)
