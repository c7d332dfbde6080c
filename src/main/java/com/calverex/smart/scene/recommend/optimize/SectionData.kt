package com.calverex.smart.scene.recommend.optimize

/**
 * sectionCode and ruleGenre are handed to onSectionAllClick together.
 */
data class SectionData(
    val sectionCode: String,
    // mainly used for show title
    val name: String,
    // passed on when the "all" entry is clicked
    val ruleGenre: Int,
    // show more (Android use 全部) if should show all data
    val showAllData: Boolean = false
)
