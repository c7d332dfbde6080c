package com.calverex.smart.scene.business.eventbus

/** Event for the scene home: a list filter (room or device) was chosen and applied, for the scene type. */
data class FilterCompleteModel(val sceneType: Int = 0)
