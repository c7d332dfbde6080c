package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.model.constant.SceneType

/** The "edit ..." label under a scene list was tapped. */
interface OnEditLabelClickListener {
    fun onClick(sceneType: SceneType)
}
