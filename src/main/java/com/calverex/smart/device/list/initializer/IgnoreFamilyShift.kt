package com.calverex.smart.device.list.initializer

/**
 * The home the device list itself asked for: the home-shift event that follows for it is not a
 * user's switch and is skipped once.
 */
object IgnoreFamilyShift {
    @Volatile
    private var ignoredHomeId = 0L

    fun ignoreFamilyShift(homeId: Long) {
        ignoredHomeId = homeId
    }

    /** True (once) when the shift to this home was asked for by the list. */
    fun consume(homeId: Long): Boolean {
        if (homeId == 0L || homeId != ignoredHomeId) return false
        ignoredHomeId = 0L
        return true
    }
}
