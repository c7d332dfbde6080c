// Stand-in for the smart-home cloud SDK (com.calverex): condition entity types by kind
package com.calverex.smart.scene.model.constant

/** Entity types of device conditions. */
val deviceTypeConditionArray: Array<Int> = arrayOf(1)

/** Entity types of conditions that depend on the home's location: weather 3, geofence 10, sun timer 16. */
val specialConditionTypeArray: Array<Int> = arrayOf(3, 10, 16)

/** Condition genres of the editor: a trigger ("when") or a status ("while"). */
const val CONDITION_STYLE_TRIGGER: Int = 1
const val CONDITION_STYLE_STATUS: Int = 2
