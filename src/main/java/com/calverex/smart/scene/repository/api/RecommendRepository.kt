package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2

/** Recommended scenes of a home. */
interface RecommendRepository {
    suspend fun getRecommendDiscoverList(homeId: Long, ruleGenre: Int): List<SectionRecommendSceneV2>
}
