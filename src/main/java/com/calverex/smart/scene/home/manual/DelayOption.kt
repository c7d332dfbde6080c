/*
 * One delay choice in seconds; flags choose layout and highlight.
 */
package com.calverex.smart.scene.home.manual

data class DelayOption(
    val optionSeconds: Int,
    val lastSelection: Boolean,
    val selecting: Boolean
)
