package com.calverex.smart.scene.home.manual

/** View types of the quick delay options: a fixed preset, or the last delay the user set. */
enum class OptionType(val type: Int) {
    FIXED(0),
    FLEXIBLE(1)
}
