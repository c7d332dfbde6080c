package drasanor

/**
 * The switch data points of a device taken together; dpMap holds the device's data points by id,
 * the switches being the boolean ones.
 */
abstract class SwitchDpBase(@JvmField val id: Int, dpMap: Map<String, Any?>) {
    @JvmField
    val switchDpIds: List<String> = dpMap.filterValues { it is Boolean }.keys.toList()

    abstract fun getCommands(obj: Any): String
}
