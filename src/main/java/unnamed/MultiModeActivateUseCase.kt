/*
 * Activates a multi-mode device. start validates the builder, looks up the device's discovered
 * scan data and obtains a token, with a pid relation check first when the scan bean has both pids.
 * It then starts the SDK multi-mode activator, whose success, failure, limit and pause callbacks
 * go to builder.listener. uniqueId is shared session state: start or a device-based WiFi query
 * sets it, the callbacks report it, the scan-based WiFi query falls back to it, and stop uses it
 * to stop the activator. requestWifiList picks one of two WiFi queries, and resumeActive passes a
 * resume request to the activator.
 */
package unnamed

import android.text.TextUtils
import com.calverex.sdk.os.ThingOSActivator
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.WiFiInfo
import com.calverex.smart.android.ble.bean.QueryWifiSetting
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IExtMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.bean.MultiModeQueryBuilder
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.bean.ResumeActivatorBean

class MultiModeActivateUseCase : BaseActiveUseCase(), IDeviceActiveResumeExt {

    /**
     * This value is overwritten by start and by queryWifiListByDevice, so stop acts on whichever
     * device set it last.
     */
    private var uniqueId: String? = null

    /**
     * 扩展方法-转换wifi列表信息
     */
    private fun List<WiFiInfo>?.toWifiBeans(): List<ThingActiveWifiInfoBean> =
        this?.map {
            // A null list maps to an empty list through orEmpty.
            ThingActiveWifiInfoBean(it.ssid, it.rssi, it.sec)
        }.orEmpty()

    /**
     * Runs only after getOrCreateToken has produced a token, and it reads builder.scanDeviceBean,
     * which start replaces with repository data beforehand.
     */
    private fun startMultiModeActivator(builder: ThingDeviceActiveBuilder) {
        val multiMode = MultiModeActivatorBean()
        //蓝牙设备的扫描数据
        multiMode.deviceType = builder.scanDeviceBean.deviceType
        multiMode.uuid = builder.scanDeviceBean.uuid
        multiMode.address = builder.scanDeviceBean.address
        multiMode.mac = builder.scanDeviceBean.mac

        //后台接口需要的数据
        multiMode.ssid = builder.ssid
        multiMode.pwd = builder.password
        multiMode.token = builder.token
        multiMode.productId = builder.scanDeviceBean.productId
        multiMode.flag = builder.scanDeviceBean.flag
        multiMode.homeId = builder.relationId
        // phase1Timeout is fixed here and does not depend on builder.timeOut.
        multiMode.phase1Timeout = 60000
        // builder.timeOut is scaled by 1000 as a Long, so 120 becomes 120000.
        multiMode.timeout = builder.timeOut * 1000L
        multiMode.bleActive = false
        multiMode.extendsData = builder.extensions
        logActiveStepInfo("realActivate: deviceBean uuid: $uniqueId,name：${builder.scanDeviceBean.name}")

        ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
            .startActivator(multiMode, object : IExtMultiModeActivatorListener {
                override fun onSuccess(deviceBean: DeviceBean?) {
                    // If deviceBean is null, the method returns without calling the listener, so
                    // the caller gets no result from this callback.
                    deviceBean ?: return
                    logActiveStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    // The bean passed on is the copy made by DeviceBeanCopier.copyWithUuid with the session uniqueId,
                    // not the raw callback bean.
                    builder.listener.onActiveSuccess(DeviceBeanCopier.copyWithUuid(deviceBean, uniqueId))
                }

                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logActiveStep("onFailure:uuid=${uniqueId}  code = $code  msg = $msg ")
                    // A limit result takes precedence. When createLimitBean returns non-null, only
                    // onActiveLimited is called and no error is reported.
                    if (handle is ConfigErrorBean) {
                        val limit = createLimitBean(handle, uniqueId,ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE)
                        if (limit != null) {
                            builder.listener.onActiveLimited(limit)
                            return
                        }
                    }
                    // cancel is true only when the numeric code, as a string, equals
                    // WIFI_PASSWORD_ERROR's error code. Every other failure is reported with
                    // cancel false.
                    val cancel = TextUtils.equals(
                        code.toString(),
                        ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                    )
                    builder.listener.onActiveError(
                        createErrorBean(
                            code.toString(),
                            msg,
                            ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                            uniqueId,
                            cancel
                        )
                    )
                }

                override fun onActivatorStatePauseCallback(stateData: PauseStateData?) {
                    logActiveStepInfo("onActivatorStatePauseCallback: configStage = ${stateData?.configStage}" +
                            "  status =  ${stateData?.status}")
                    val listener = builder.listener
                    // Listeners that do not implement the pause interface never see pause states.
                    if (listener is IThingDeviceStatePauseActiveListener) {
                        listener.onActivatorStatePauseCallback(ThingActivatorPauseStateBean(stateData!!.uuid,stateData.configStage,stateData.status))
                    }
                }
            })
    }

    /**
     * 查询设备扫描到的WiFi列表
     */
    private fun queryWifiListByScan(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse<List<ThingActiveWifiInfoBean>>,
    ) {
        //请求未指定uuid时使用当前配网设备的uuid
        val setting = QueryWifiSetting.Builder()
            .setSize(requestBean.size)
            .setTimeout(requestBean.timeout)
            .setUuid(if (requestBean.uuid.isEmpty()) uniqueId else requestBean.uuid)
            .build()
        // Results pass through toWifiBeans, so a null list from the BLE manager reaches the
        // callback as an empty list.
        ThingActivatorDeviceCoreKit.getBleManager()
            .queryWifiListForDeviceScan(setting,
                object : IThingResultCallback<List<WiFiInfo>> {
                    override fun onSuccess(result: List<WiFiInfo>?) {
                        callback.onSuccess(result.toWifiBeans())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback.onError(errorCode, errorMessage)
                    }
                })
    }

    /**
     * 查询多模设备配网状态返回的WiFi列表
     */
    private fun queryWifiListByDevice(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse<List<ThingActiveWifiInfoBean>>
    ) {
        val builder = MultiModeQueryBuilder.Builder()
        builder.setHomeId(requestBean.spaceId)
        builder.setTimeout(requestBean.timeout)
        // requestWifiList calls this method only when scanDeviceBean is non-null. If the
        // repository holds no data for that device, null is passed as the scan bean.
        builder.setScanDeviceBean(
            ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(requestBean.scanDeviceBean!!)?.scanDeviceBean
        )
        val queryWifiBean = builder.build()

        // Setting uniqueId here makes a later stop() stop this device's activator.
        uniqueId = requestBean.scanDeviceBean?.uniqueId
        ThingOSActivator.activator().newMultiModeActivator().queryDeviceConfigState(queryWifiBean,
            object : IThingResultCallback<List<WiFiInfo>> {
                override fun onSuccess(result: List<WiFiInfo>?) {
                    callback.onSuccess(result?.map {
                        // Unlike scan results, entries built from the device state carry a fourth
                        // constructor argument of 1.
                        ThingActiveWifiInfoBean(it.ssid, it.rssi, it.sec, 1)
                    } ?: emptyList())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback.onError(errorCode, errorMessage)
                }
            })
    }

    override fun requestWifiList(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse<List<ThingActiveWifiInfoBean>>
    ) {
        // A non-null scanDeviceBean selects the device-state query. Otherwise the BLE scan query
        // runs and may fall back to uniqueId.
        if (requestBean.scanDeviceBean != null) {
            queryWifiListByDevice(requestBean, callback)
        } else {
            queryWifiListByScan(requestBean, callback)
        }
    }

    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
        val bean = ResumeActivatorBean.Builder()
            .setResumeType(resumeActiveBean.resumeType)
            .setUuid(resumeActiveBean.uuid)
            .setSsid(resumeActiveBean.ssid)
            .setPassword(resumeActiveBean.pwd).build()
        // The result is only logged. The listener is not told whether resumption succeeded.
        val resumed = ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
            .resumeActivator(bean)
        logActiveStepInfo("resumeActive--result:$resumed")
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // uniqueId is not yet set at this point, so this error bean carries no device id.
        if (TextUtils.isEmpty(builder.ssid) || builder.thingActivatorScanDeviceBean == null ||
            builder.relationId <= 0
        ) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE
                )
            )
            return
        }
        uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        // If the repository holds no data for the device, start reports INVALID_PARAMETER and
        // returns.
        val deviceInfo = ScanRealDeviceDataDisposeOperator
            .getDiscoverDeviceData(builder.thingActivatorScanDeviceBean) ?: run {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                    uniqueId
                )
            )
            return
        }
        // Overwrites the builder's scan bean with the repository's copy, which
        // startMultiModeActivator reads for type, uuid, address, mac, productId and flag.
        builder.scanDeviceBean = deviceInfo.scanDeviceBean
        // Defaults a null password to an empty string before it is copied into the activator bean.
        if (builder.password == null) {
            builder.password = ""
        }

        val scanDeviceBean = builder.thingActivatorScanDeviceBean
        // If either pid is empty, the relation check is skipped and the token is requested with
        // builder.replacePid. If both are set, the token uses categroyPid, but only after the
        // server confirms the relation.
        if (scanDeviceBean == null || (TextUtils.isEmpty(scanDeviceBean.pid) ||
                    TextUtils.isEmpty(scanDeviceBean.categroyPid))
        ) {
            getOrCreateToken(
                builder,
                ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                builder.replacePid
            ) {
                startMultiModeActivator(builder)
            }
        } else {
            // A false result and a request error both end in REPLACE_PID_INVALID. The server's own
            // code and message are only logged.
            ThingActivatorCoreKit.getCommonBizOpt().checkPidRelation(
                scanDeviceBean.pid!!, scanDeviceBean.categroyPid!!,
                object : IResultResponse<Boolean> {
                    override fun onSuccess(state: Boolean) {
                        if (state) {
                            logi("checkPidRelation onSuccess")
                            getOrCreateToken(
                                builder,
                                ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                                scanDeviceBean.categroyPid!!
                            ) {
                                startMultiModeActivator(builder)
                            }
                        } else {
                            logw(
                                "checkPidRelation onFailure: Pid relation check failed."
                            )
                            builder.listener.onActiveError(
                                createErrorBean(
                                    ThingDeviceActiveErrorCode.REPLACE_PID_INVALID.errorCode,
                                    "",
                                    ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                                    scanDeviceBean.uniqueId
                                )
                            )
                        }
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        logw(
                            "checkPidRelation onFailure = $errorCode,$errorMessage"
                        )
                        builder.listener.onActiveError(
                            createErrorBean(
                                ThingDeviceActiveErrorCode.REPLACE_PID_INVALID.errorCode,
                                "",
                                ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
                                scanDeviceBean.uniqueId
                            )
                        )
                    }

                })
        }
    }

    /**
     * The activator is stopped only when a session id was recorded, but proceedNext runs in every
     * case.
     */
    override fun stop() {
        if (!TextUtils.isEmpty(uniqueId)) {
            logi("stopMultModeActivator", "MultModeActivateUseCase")
            ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
                .stopActivator(uniqueId)
        }
        proceedNext()
    }

    companion object
}
