package com.calverex.smart.scene.business.util

/**
 * Maps data point values in [min, max] to percentages (0-100, or 1-100 for the "FromOne" forms) and back.
 */
object PercentUtil {

    fun valueToPercent(value: Int, min: Int, max: Int): Int =
        if (max <= min) 0 else Math.round((value - min) * 100f / (max - min))

    fun valueToPercentFromOne(value: Int, min: Int, max: Int): Int =
        if (max <= min) 1 else 1 + Math.round((value - min) * 99f / (max - min))

    fun percentToValueFromOne(percent: Int, min: Int, max: Int): Int =
        min + Math.round((percent - 1) * (max - min) / 99f)

    fun getPercent(value: Int, min: Int, max: Int): String = "${valueToPercent(value, min, max)}%"

    fun getPercentFromOne(value: Int, min: Int, max: Int): String = "${valueToPercentFromOne(value, min, max)}%"
}
