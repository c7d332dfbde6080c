package com.calverex.smart.scene.business.eventbus

/**
 * Event for the scene tool bar: the home to show as (home id, home name); (0, "") when the home
 * still needs its info completed.
 */
data class ToolBarHeadModel(val relationPair: Pair<Long, String?>)
