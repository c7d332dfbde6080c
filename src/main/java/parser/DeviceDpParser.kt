package parser

/** Reads a device's data points (by id); the device counts as on while any switch point is on. */
class DeviceDpParser(private val dps: Map<String, Any?>) {
    val isSwitchOn: Boolean
        get() = dps.values.any { it == true }
}
