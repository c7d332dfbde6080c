package com.calverex.smart.scene.model.recommend

import java.io.Serializable

/** Scenes the cloud's AI recommends for a device. */
data class AIGCRecommendScene(
    val recommendList: List<RecommendSceneData> = emptyList()
) : Serializable {
    /** One recommended scene: its template, looks, popularity and whether it must be paid for. */
    data class RecommendSceneData(
        val templateId: String,
        val sceneName: String,
        val sceneIconUrl: String?,
        val sceneTag: String,
        val hotCount: Long = 0,
        val viewCount: Long = 0,
        val userCount: Long = 0,
        val payment: Boolean = false
    ) : Serializable
}
