/*
 * Pairs a NormalScene with its SceneStatusType as one value-compared data record.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType

data class DiffNormalScene(val normalScene: NormalScene, val sceneStatusType: SceneStatusType)
