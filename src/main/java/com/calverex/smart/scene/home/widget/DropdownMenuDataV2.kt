package com.calverex.smart.scene.home.widget

/** Rows of a scene card's corner menu, in order, each with the action run with the scene id. */
data class DropdownMenuDataV2(
    val options: Map<DropdownMenuTypeV2, (String) -> Unit>
)

/** The corner menu rows a tap-to-run card can offer. */
enum class DropdownMenuTypeV2 {
    DELAY_EXECUTION,
    CANCEL_DELAYED_EXECUTION,
    EDIT_SCENE_DETAIL
}
