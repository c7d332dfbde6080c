package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.constant.SceneType

/** Posted on the SDK event bus when a scene list of [sceneType] has its first data: its skeleton can go. */
class HideSkeletonModel(val sceneType: SceneType)
