/*
 * Carries a delay split into hours and minutes, plus a fromPicker flag.
 */
package com.calverex.smart.scene.home.manual

import androidx.annotation.Keep

@Keep
data class DelayData(val fromPicker: Boolean, val hours: Int, val minutes: Int)
