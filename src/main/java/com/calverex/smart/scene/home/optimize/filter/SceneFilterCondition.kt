package com.calverex.smart.scene.home.optimize.filter

/** The device filter chosen for a scene list: the ids of the checked devices. */
data class SceneFilterCondition(val checkedDeviceIds: Set<String> = emptySet())
