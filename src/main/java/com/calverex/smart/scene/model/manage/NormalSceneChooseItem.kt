package com.calverex.smart.scene.model.manage

import com.calverex.smart.scene.model.NormalScene

/** A scene on the scenes' manage (sort) page, and whether it is [checked] there. */
class NormalSceneChooseItem(var checked: Boolean = false) : NormalScene() {
    companion object {
        /** The manage-page item of [scene]: its own copy of the scene's fields. */
        @JvmStatic
        fun from(scene: NormalScene, checked: Boolean = false): NormalSceneChooseItem =
            NormalSceneChooseItem(checked).also {
                it.id = scene.id
                it.name = scene.name
                it.coverIcon = scene.coverIcon
                it.displayColor = scene.displayColor
                it.isEnabled = scene.isEnabled
                it.validateDevice = scene.validateDevice
                it.conditions = scene.conditions
                it.actions = scene.actions
            }
    }
}
