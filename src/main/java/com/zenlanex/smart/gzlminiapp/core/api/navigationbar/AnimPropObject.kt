package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/** The animation of a navigation-bar color change: its duration (ms) and timing function. */
data class AnimPropObject(var duration: Long = 0, var timingFunc: String? = "linear")
