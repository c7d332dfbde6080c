/*
 * Timer repository for one device or one group that forwards list, status-update and lookup calls
 * to the timer service it was built with. The init block picks the target, and after it runs,
 * devId names either the device or the group for every later service call. A missing device or
 * group is only logged, and construction still finishes.
 */
package tSdk

import android.annotation.SuppressLint

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.AbsTimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository

open class tSdkSdk(mService: AbsTimerService, mTaskName: String?, mDevId: String, mGroupId: Long) : AbsTimerRepository(
    mService
), ITimerRepository<AlarmTimerBean> {
    @JvmField
    val taskName: String? = mTaskName

    /**
     * Reassigned in init when groupId is positive, so it can hold a group id as text.
     */
    @JvmField
    var devId: String = mDevId

    @JvmField
    var groupId: Long = mGroupId

    @JvmField
    val TAG = "NewDpTimerRepository"

    /**
     * The gwid argument is not used, and the list is fetched by taskName and devId.
     */
    override fun getListData(gwid: String, callback: IThingSmartResultCallback<List<AlarmTimerBean>>) {
        getMService().getTimerList(taskName, devId, getDeviceTypeEnum(devId), callback)
    }

    @SuppressLint("CheckTODO")
    override fun getBleManager(): IThingBleManager {
        TODO("Not yet implemented")
    }
    @SuppressLint("CheckTODO")
    override fun getUTCTimerList(devId: String, timerIds: MutableList<String>?, callback: IThingSmartResultCallback<BleTimerUTCBean>) {
        TODO("Not yet implemented")
    }

    /**
     * Deletion goes through updateTimerStatus with DELETE and sends this.devId rather than the
     * devId argument.
     */
    override fun deleteTimers(devId: String, ids: MutableList<String>, callback: IThingSmartResultCallback<Boolean>) {
        updateTimerStatus(this.devId, ids, TimerUpdateEnum.DELETE, callback)
    }
    /**
     * Runs after the property initializers above, so groupId, devId and TAG are already set when
     * it reads them.
     */
    init {
        // A groupId of zero or below means the repository targets a single device.
        if (groupId > 0L) {
            val groupBean = mService.getGroupBean(groupId)
            if (groupBean == null) {
                L.e(TAG, "$groupId is not exit")
            }
            // Group timers are addressed by the group id in place of the device id
            devId = groupId.toString()
        } else {
            val deviceBean: DeviceBean? = devId.let { mService.getDeviceBean(it) }
            if (deviceBean == null) {
                L.e(TAG, "$devId is not exit")
            }
        }
    }
    override fun getCacheGroupBean(groupId: Long): GroupBean? {
        return getMService().getGroupBean(groupId)
    }
    override fun getDeviceBean(devId: String): DeviceBean? {
        return getMService().getDeviceBean(devId)
    }

    override fun getSchema(id: String): Map<String, SchemaBean>? {
        return getMService().getSchema(id)
    }

    override fun updateTimerStatus(
        devId: String,
        ids: MutableList<String>,
        status: TimerUpdateEnum,
        callback: IThingSmartResultCallback<Boolean>
    ) {
        // The service gets this.devId, while the device type is looked up from the devId argument,
        // and when the call comes from deleteTimers both are the same.
        getMService().updateTimerStatus(
            this.devId,
            getDeviceTypeEnum(devId),
            ids,
            status,
            callback
        )
    }
}
