package util

/** Shows a raw value as a percentage of its range [min, max]. */
object PercentFormatter {
    /** 0..100: min is 0 %, max is 100 %. */
    fun formatPercent(value: Int, min: Int, max: Int): Int =
        if (max == min) 100 else (value - min) * 100 / (max - min)

    /** 1..100: min is 1 %, max is 100 %. */
    fun formatPercent1(value: Int, min: Int, max: Int): Int =
        if (max == min) 100 else (value - min) * 99 / (max - min) + 1
}
