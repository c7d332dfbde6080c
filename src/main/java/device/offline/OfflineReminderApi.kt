/*
 * Sends the requests behind a device's offline reminder: switching it on or off, reading its
 * current setting, and asking whether the device supports it. Each method builds an ApiParams with
 * a fixed API name and version "1.0" and requires a session. It sends the params through the
 * inherited Business async helpers, which report to the caller's listener.
 */
package device.offline

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean

class OfflineReminderApi : Business() {

    /**
     * devId is nullable and is posted as given, with no check here.
     */
    fun updateOfflineReminderStatus(
        devId: String?,
        isWarn: Boolean,
        listener: ResultListener<Boolean>
    ) {
        ApiParams("thing.m.linkage.quick.function.switch", "1.0").apply {
            setSessionRequire(true)
            putPostData("devId", devId)
            // functionType is fixed at 2 both here and in getOfflineReminderStatus, so the switch
            // and the read address the same function. dpId is fixed at 0.
            putPostData("functionType", 2)
            putPostData("dpId", 0)
            putPostData("enable", isWarn)
        }.run {
            // The primitive boolean class is passed as the response type to match
            // ResultListener<Boolean>.
            asyncRequest(this, Boolean::class.javaPrimitiveType, listener)
        }
    }

    fun getOfflineReminderStatus(
        devId: String?,
        listener: ResultListener<ArrayList<OffLineStatusBean>>
    ) {
        ApiParams("thing.m.linkage.quick.function.list", "1.0").apply {
            setSessionRequire(true)
            putPostData("devId", devId)
            putPostData("functionType", 2)
        }.run {
            // The result is parsed as a list, so one device may yield several OffLineStatusBean
            // entries.
            asyncArrayList(
                this,
                OffLineStatusBean::class.java,
                listener
            )
        }
    }

    fun getOfflineReminderSupportStatus(
        devId: String?,
        listener: ResultListener<IsSupportOffLineBean>,
    ) {
        ApiParams("thing.m.linkage.dynamic.configuration", "1.0").apply {
            setSessionRequire(true)
            // This call names the device as entityId with a fixed entityType of 1, rather than as
            // devId.
            putPostData("entityId", devId)
            putPostData("entityType", 1)
        }.run {
            asyncRequest(this, IsSupportOffLineBean::class.java, listener)
        }
    }
}
