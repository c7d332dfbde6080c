package com.calverex.sdk.device

/** Told once when a QueryTimer runs out. */
fun interface QueryTimerListener {
    fun onTimeout()
}
