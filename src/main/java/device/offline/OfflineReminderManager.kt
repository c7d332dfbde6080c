/*
 * Implements IDeviceOfflineReminderManager as a thin delegate to an OfflineReminderApi and passes
 * every argument through unchanged. Calls made while api is null do nothing and leave the listener
 * uncalled.
 */
package device.offline

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offline.IDeviceOfflineReminderManager
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean

class OfflineReminderManager : IDeviceOfflineReminderManager {
    @JvmField
    var api: OfflineReminderApi? = OfflineReminderApi()

    override fun updateOfflineReminderStatus(
        devId: String?,
        isWarn: Boolean,
        listener: Business.ResultListener<Boolean>
    ) {
        api?.updateOfflineReminderStatus(devId, isWarn, listener)
    }

    override fun getOfflineReminderStatus(
        devId: String?,
        listener: Business.ResultListener<ArrayList<OffLineStatusBean>>
    ) {
        api?.getOfflineReminderStatus(devId, listener)
    }

    override fun getOfflineReminderSupportStatus(
        devId: String?,
        listener: Business.ResultListener<IsSupportOffLineBean>
    ) {
        api?.getOfflineReminderSupportStatus(devId, listener)
    }

    override fun onDestroy() {
        // Releases what the api's Business base holds. The api field stays set.
        api?.onDestroy()
    }
}
