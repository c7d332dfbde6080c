/*
 * Wraps a device timer proxy and a device timer manager behind one set of timer operations.
 * Timezone sync, notice-support checks, UTC timer fetches and teardown go to the manager; every
 * other call is forwarded to the proxy. Each asynchronous method converts the underlying callback
 * style (IResultCallback, IThingDataCallback or Business.ResultListener) into
 * IThingSmartResultCallback, passing error code and message through unchanged. The service keeps
 * no state beyond its two constructor fields, and the companion shares one instance, so teardown
 * through it reaches every caller.
 */
package device.timer2

import android.text.TextUtils
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.timer.IDeviceTimerManager
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerTypeEnum
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.TimerTask
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.IThingTimerProxy

/**
 * Both collaborators come in through the constructor; the companion's shared instance pairs the
 * data manager's timer manager with a new TimerProxy.
 */
class DeviceTimerService(private val timerManager: IDeviceTimerManager,
                         private val timerProxy: IThingTimerProxy
){

    companion object{
        /**
         * Built once, when the companion is first touched. Every caller of getInstance shares
         * this object and its manager.
         */
        val INSTANCE=DeviceTimerService(
            DeviceBusinessDataManager.getInstance().getDeviceTimerManager(),TimerProxy()
        )
        fun getInstance(): DeviceTimerService {
            return INSTANCE
        }
    }

    /**
     * Changes the state of a category's timers on a device; with a null callback the outcome is
     * dropped without notice.
     */
    fun updateCategoryStatus(taskName:String,devId:String,deviceTimerTypeEnum: TimerDeviceTypeEnum,
                             timerUpdateEnum: TimerUpdateEnum,callback: IThingSmartResultCallback<Boolean>?
    ) {
        timerProxy.updateCategoryTimerStatus(taskName,devId,deviceTimerTypeEnum,timerUpdateEnum,object :IResultCallback{
            override fun onError(code: String?, error: String?) {
                callback?.onFailure(code,error)
            }
            override fun onSuccess() {
                callback?.onSuccess(true)
            }
        })
    }


    /**
     * The Boolean reported is always true, because this adapter calls onSuccess only from the
     * proxy's success path, and failures arrive solely through onFailure.
     */
    fun updateTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<Boolean>?) {
        timerProxy.updateTimer(builder,object :IResultCallback{
            override fun onError(code: String?, error: String?) {
                callback?.onFailure(code,error)
            }
            override fun onSuccess() {
                callback?.onSuccess(true)
            }
        })
    }


    fun getDeviceBean(id: String): DeviceBean? {
        return timerProxy.getDeviceBean(id)
    }

    /**
     * Applies one update kind to every id in the list in a single proxy call, reporting one
     * combined outcome rather than one per id.
     */
    fun updateTimerStatus(
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        ids: List<String>,
        timerUpdateEnum: TimerUpdateEnum,
        callback: IThingSmartResultCallback<Boolean>?
    ) {
        timerProxy.updateTimerStatus(devId,
            deviceTimerTypeEnum,
            ids,
            timerUpdateEnum,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    callback?.onFailure(code,error)
                }
                override fun onSuccess() {
                    callback?.onSuccess(true)
                }
            })
    }



    /**
     * Goes through the proxy's addTimer2 and hands its String result to the caller as is, null
     * included.
     */
    fun addTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<String>?) {
        timerProxy.addTimer2(builder,object :IThingDataCallback<String>{
            override fun onSuccess(result: String?) {
                callback?.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onFailure(errorCode,errorMessage)
            }
        })
    }

    fun getSchema(id: String): MutableMap<String, SchemaBean>? {
        return timerProxy.getSchema(id)
    }

    /**
     * Unlike most methods here, the callback is required. Error code and message are read from
     * bizResponse, so both are null when that response is null, and a null bizResult is passed on
     * as is.
     */
    fun checkTimerNoticeSupport(
        devId: String,
        timerTypeEnum: TimerTypeEnum,
        callback: IThingSmartResultCallback<Boolean>
    ) {
        timerManager.isSupportTimerNotice(devId, timerTypeEnum, object : Business.ResultListener<Boolean?>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback.onFailure(bizResponse?.errorCode,bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }

        })
    }

    /**
     * Same adapter shape as updateTimer: success is reported as true and failure carries the
     * proxy's code and message.
     */
    fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback<Boolean>?) {
        timerProxy.updateTimeZone(timezoneId,object :IResultCallback{
            override fun onError(code: String?, error: String?) {
               callback?.onFailure(code,error)
            }
            override fun onSuccess() {
                callback?.onSuccess(true)
            }
        })
    }


    /**
     * Gathers the timers of all tasks the proxy returns for the device into one flat list of
     * AlarmTimerBean. A null taskName keeps every task; otherwise a task is kept if its category
     * is empty or equal to taskName. Example: taskName "A" with tasks of category "A", "B" and ""
     * keeps the first and third.
     */
    fun getAllTimers(taskName: String?,
                     devId: String,
                     deviceTimerTypeEnum: TimerDeviceTypeEnum,
                     callback: IThingSmartResultCallback<MutableList<AlarmTimerBean>>) {
        timerProxy.getAllTimerList(devId,deviceTimerTypeEnum,object :IThingDataCallback<List<TimerTask>>{
            override fun onSuccess(result: List<TimerTask>?) {
                L.i("Timer","getAllTimerList,onSuccess,result")

                // A null result is reported as failure with an empty code, while an empty list
                // still succeeds with an empty result.
                if(result==null){
                    callback.onFailure("","result is null " )
                    return
                }
                val alarmTimers= mutableListOf<AlarmTimerBean>()
                result.forEach {
                    // skip tasks of another category when a task name is given
                    if (taskName != null && !TextUtils.isEmpty(it.category) && taskName != it.category){
                        return@forEach
                    }

                    // Each timer is copied field by field; note that timerId lands in groupId and
                    // remark lands in aliasName.
                    val timerList = it.getTimerList()
                    val list = timerList.map { data ->
                        val alarmTimerBean =
                            AlarmTimerBean().apply {
                                setId(data.getId())
                                setLoops(data.getLoops())
                                setValue(data.getValue())
                                setTime(data.getTime())
                                setStatus(data.getStatus())
                                setGroupId(data.getTimerId())
                                setAliasName(data.getRemark())
                                setIsAppPush(data.isAppPush())
                            }
                        alarmTimerBean
                    }
                    // Timers keep the task order and, within a task, the order of that task's
                    // timer list.
                    alarmTimers.addAll(list)

                }
                callback.onSuccess(alarmTimers)

            }

            // Errors are logged and forwarded without retry.
            override fun onError(errorCode: String?, errorMessage: String?) {
                L.i("Timer","getAllTimerList,onError," + errorCode + "," + errorMessage )
                callback.onFailure(errorCode,errorMessage)
            }

        })
    }

    /**
     * Sends the phone's current timezone id to the manager for this device; there is no callback,
     * so the result is not reported here.
     */
    fun syncDeviceTimeZone(devId: String) {
        timerManager.updateDeviceTimeZone(devId,ThingCommonUtil.getTimeZoneId())
    }

    /**
     * Reads the proxy's timezoneId property on every call, so it reflects whatever the proxy holds
     * at that moment.
     */
    fun getTimezoneId(): String {
        return timerProxy.timezoneId
    }

    fun getDevice(devId: String): IThingDevice? {
        return timerProxy.getIDevicePlugin(devId)
    }

    fun getProduct(productId: String?): ProductBean? {
        return timerProxy.getProductBean(productId)
    }

    /**
     * Timer ids are flattened by joinIds into one comma-separated string before the request; a
     * null or empty list is sent as an empty string.
     */
    fun getUtcTimers(devId: String,
        timerList: MutableList<String?>?,
        callback: IThingSmartResultCallback<BleTimerUTCBean>?) {
        timerManager.getUTCTimerList(devId,joinIds(timerList)
            ,object :Business.ResultListener<BleTimerUTCBean>{
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: BleTimerUTCBean?,
                    apiName: String?
                ) {
                    callback?.onSuccess(bizResult)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: BleTimerUTCBean?,
                    apiName: String?
                ) {
                    callback?.onFailure(bizResponse?.errorCode,bizResponse?.errorMsg)
                }

            })
    }

    /**
     * Joins ids with commas and no spaces. Example: ["7","12","30"] gives "7,12,30", a single id
     * gives it alone, and a null element is appended by StringBuilder as the text "null".
     */
    fun joinIds(timerList: MutableList<String?>?): String {
        if (timerList.isNullOrEmpty()){
            return ""
        }
        val sb = StringBuilder()
        for (i in timerList.indices){
            sb.append(timerList[i])
            // The separator follows every element except the last, so the result never ends with a
            // comma.
            if(i!=timerList.size-1){
                sb.append(",")
            }
        }
        return sb.toString()
    }

    /**
     * Group lookup forwarded to the proxy, returning null as the proxy does.
     */
    fun getGroupBean(groupId: Long): GroupBean? {
        return timerProxy.getGroupBean(groupId)
    }

    fun getBleManager(): IThingBleManager {
        return timerProxy.getBleManager()
    }

    /**
     * The whole builder list goes to the proxy in one call, and no connection result comes back
     * through this method.
     */
    fun connectBle(builderList: List<BleConnectBuilder>) {
        timerProxy.connectBleDevice(builderList)
    }
    /**
     * Tears down the manager held by the shared INSTANCE, which affects every holder of
     * getInstance.
     */
    fun destroy(){
        timerManager.onDestroy()
    }


}
