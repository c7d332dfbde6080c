package com.calverex.smart.scene.model.constant

/** State of a scene card: all devices fine, some offline, or some removed from the home. */
enum class SceneStatusType {
    SCENE_STATE_NORMAL,
    SCENE_STATE_HAS_OFFLINE,
    SCENE_STATE_HAS_REMOVED
}
