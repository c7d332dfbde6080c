package linkage

import com.calverex.smart.device.multicontrol.bean.DevLinkBean

/** Helpers of the linkage (double control) calls. */
object LinkageUtils {
    /** The linked devices' ids, in order; the cloud takes them as entity ids. */
    fun toEntityIds(linkBeans: List<DevLinkBean>): List<String> = linkBeans.map { it.devId }
}
