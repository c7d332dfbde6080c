/*
 * Extension functions that turn recommend scene models into the UI items the recommend adapter
 * shows. A section becomes a title row followed by one card per template.
 */
@file:JvmName("HomeRecommendV2AdapterKt")

package com.calverex.smart.scene.recommend.optimize

import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2

fun RecommendSceneV2.create(): RecommendV2Data {
    return RecommendV2Data(
        id = this.id.toString(),
        name = this.templateName,
        ruleGenre = this.ruleGenre,
        icon = this.icon,
        displayColor = this.displayColor,
        conditionIcons = this.conditionIcons,
        actionIcons = this.actionIcons,
        filterRoom = this.isFilterRoom
    )
}

fun SectionRecommendSceneV2.create(ruleGenre: Int): List<RecommendV2UIData> {
    val recommendList = mutableListOf<RecommendV2UIData>()
    if(categoryCode.isNullOrEmpty() || templates.isNullOrEmpty()) {
        return recommendList
    }
    // name is asserted non-null here, so a section that has a code and templates but no name
    // throws.
    val sectionTitle = SectionData(this.categoryCode!!, this.name!!, ruleGenre, false)
    recommendList.add(RecommendV2UIData(RecommendV2ViewType.SECTION, sectionTitle))
    val recommendM = templates!!.map {

        // Every card in a section shares the view type chosen from ruleGenre, and a genre with no
        // match becomes MANUAL.
        val viewType = RecommendV2ViewType.getViewType(ruleGenre) ?: RecommendV2ViewType.MANUAL
        RecommendV2UIData(
            viewType,
            recommendV2Data = it.create()
        )
    }
    recommendList.addAll(recommendM)
    return recommendList
}
