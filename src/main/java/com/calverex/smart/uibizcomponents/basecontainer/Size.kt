/*
 * Pairs a sizing mode with a value and a range given as two floats.
 */
package com.calverex.smart.uibizcomponents.basecontainer

data class Size(
    val mode: SizeMode,
    val value: Float,
    val range: Pair<Float, Float>
)
