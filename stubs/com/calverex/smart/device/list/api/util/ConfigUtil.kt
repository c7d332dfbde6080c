// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): ids of the list's cards:
// "dev-<devId>" for devices, "group-<groupId>" for groups
package com.calverex.smart.device.list.api.util

object ConfigUtil {
    private const val DEV = "dev-"
    private const val GROUP = "group-"

    @JvmStatic
    fun isDevice(id: String?): Boolean = id != null && id.startsWith(DEV)

    @JvmStatic
    fun isGroup(id: String?): Boolean = id != null && id.startsWith(GROUP)

    @JvmStatic
    fun parseDevIdFromUIBeanId(id: String?): String? = if (isDevice(id)) id!!.substring(DEV.length) else null

    @JvmStatic
    fun parseGroupIdFromUIBeanId(id: String?): Long? = if (isGroup(id)) id!!.substring(GROUP.length).toLongOrNull() else null
}
