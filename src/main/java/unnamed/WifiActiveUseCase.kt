/*
 * Drives BLE-plus-Wi-Fi device activation through the multi-mode activator and also serves Wi-Fi
 * network lists and resume requests for it. start checks the inputs, swaps in cached discovery
 * data for the scanned device, obtains a token through getOrCreateToken and then calls
 * realActivate. realActivate builds a MultiModeActivatorBean and maps the activator's callbacks
 * onto the builder's listener as success, limited, error or pause state. deviceUuid is shared
 * state: start and queryScannedWifiList set it, queryWifiList uses it as a fallback uuid, result
 * beans carry it, and stop uses it to halt the activator. requestWifiList chooses between querying
 * the scanned device and the BLE manager scan query.
 */
package unnamed

import android.text.TextUtils
import com.calverex.sdk.os.ThingOSActivator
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

class WifiActiveUseCase : BaseActiveUseCase(), IDeviceActiveResumeExt {

    /**
     * Holds the uniqueId of the most recently started or queried device; while it is still null or
     * empty, stop skips stopActivator.
     */
    var deviceUuid: String? = null

    /**
     * Maps each WiFiInfo to a ThingActiveWifiInfoBean with its ssid, rssi and sec, and turns null
     * or empty input into an empty list.
     */
    private fun convertWifiList(wifiList: List<WiFiInfo>?): List<ThingActiveWifiInfoBean> {
        if (wifiList.isNullOrEmpty()) return emptyList()
        return wifiList.map { item ->
            ThingActiveWifiInfoBean(
                item.ssid,
                item.rssi,
                item.sec
            )
        }
    }

    /**
     * True for every mode except BLE_WIFI; realActivate stores it as bleActive, so a BLE_WIFI
     * builder gives bleActive false.
     */
    private fun isNotBleWifi(builder: ThingDeviceActiveBuilder): Boolean =
        builder.activeModel != ThingDeviceActiveModeEnum.BLE_WIFI

    private fun queryWifiList(
        wifiListRequestBean: WifiInfoRequestBean,
        callback: IResultResponse<List<ThingActiveWifiInfoBean>>
    ) {
        // An empty uuid in the request falls back to deviceUuid, for example the uniqueId stored
        // by an earlier queryScannedWifiList; if neither is set, the builder receives null.
        val build = QueryWifiSetting.Builder()
            .setSize(wifiListRequestBean.size)
            .setTimeout(wifiListRequestBean.timeout)
            .setUuid(
                if (wifiListRequestBean.uuid.isEmpty()) deviceUuid
                else wifiListRequestBean.uuid
            )
            .build()
        // Errors pass through unchanged, while successes go through convertWifiList, so a null
        // result reaches the caller as an empty list.
        ThingActivatorDeviceCoreKit.bleManager.queryWifiListForDeviceScan(build, object : IThingResultCallback<List<WiFiInfo>> {
            override fun onSuccess(result: List<WiFiInfo>?) {
                callback.onSuccess(convertWifiList(result))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    private fun queryScannedWifiList(
        wifiListRequestBean: WifiInfoRequestBean,
        callback: IResultResponse<List<ThingActiveWifiInfoBean>>
    ) {
        val queryBuilder = MultiModeQueryBuilder.Builder()
        queryBuilder.setHomeId(wifiListRequestBean.spaceId)
        queryBuilder.setTimeout(wifiListRequestBean.timeout)
        // This path requires scanDeviceBean, and requestWifiList only routes requests here when it
        // is non-null. If no cached discovery data exists, a null scan bean is set on the query.
        val data = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(wifiListRequestBean.scanDeviceBean!!)
        queryBuilder.setScanDeviceBean(data?.scanDeviceBean)
        val multiModeQueryBean = queryBuilder.build()
        // Stored before the query starts, so a later queryWifiList with an empty uuid and a later
        // stop both use this device.
        deviceUuid = wifiListRequestBean.scanDeviceBean?.uniqueId
        ThingOSActivator.activator().newMultiModeActivator().queryDeviceConfigState(
            multiModeQueryBean,
            object : IThingResultCallback<List<WiFiInfo>> {
                override fun onSuccess(result: List<WiFiInfo>?) {
                    // Each network gets a fourth constructor argument of 1, unlike in
                    // convertWifiList, and a null result becomes an empty list.
                    val list = result?.map { wiFi ->
                        ThingActiveWifiInfoBean(wiFi.ssid, wiFi.rssi, wiFi.sec, 1)
                    } ?: emptyList()
                    callback.onSuccess(list)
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
        // A scanned device in the request selects the multi-mode config-state query; otherwise the
        // BLE manager query runs with the request's uuid or the stored one.
        if (requestBean.scanDeviceBean != null) {
            queryScannedWifiList(requestBean, callback)
        } else {
            queryWifiList(requestBean, callback)
        }
    }

    private fun realActivate(builder: ThingDeviceActiveBuilder) {
        val build = MultiModeActivatorBean()
        // Inside run the scan bean is the receiver, so unqualified names such as deviceType, uuid,
        // mac and flag read its properties. The ssid, password and token come explicitly from the
        // builder.
        builder.scanDeviceBean.run {
            build.deviceType = deviceType
            build.uuid = uuid
            build.address = address
            build.mac = mac
            build.ssid = builder.ssid
            build.pwd = builder.password
            build.token = builder.token
            build.productId = productId
            build.flag = flag
        }
        build.homeId = builder.relationId
        // Phase one is fixed at 60 * 1000 = 60000 ms, while the overall timeout treats
        // builder.timeOut as seconds: 120 becomes 120000 ms.
        build.phase1Timeout = 60 * 1000
        build.timeout = builder.timeOut * 1000L
        build.bleActive = isNotBleWifi(builder)
        build.extendsData = builder.extensions

        logActiveStepInfo("realActivate: deviceBean uuid: $deviceUuid," +
                "name：${builder.scanDeviceBean.name}")
        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator().startActivator(
            build,
            object : IExtMultiModeActivatorListener {
                override fun onSuccess(deviceBean: DeviceBean?) {
                    // A null device on success is ignored, so the listener hears nothing for that
                    // callback.
                    if (deviceBean == null) return
                    logActiveStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    // The listener receives the bean returned by DeviceBeanCopier.copyWithUuid
                    // with deviceUuid passed in.
                    builder.listener.onActiveSuccess(DeviceBeanCopier.copyWithUuid(deviceBean, deviceUuid))
                }

                override fun onFailure(
                    errorCode: Int,
                    errorMsg: String?,
                    handle: Any?
                ) {
                    logActiveStep("onFailure:uuid=$deviceUuid  code = $errorCode  msg = $errorMsg ")
                    // A ConfigErrorBean handle is first offered to createLimitBean. A non-null
                    // limit bean goes to onActiveLimited and ends the callback; otherwise control
                    // falls through to the general error report.
                    if (handle is ConfigErrorBean) {
                        val limitBean = createLimitBean(
                            handle,
                            deviceUuid,
                            ThingDeviceActiveModeEnum.BLE_WIFI
                        )
                        if (limitBean != null) {
                            builder.listener.onActiveLimited(limitBean)
                            return
                        }
                    }
                    // The integer code is compared as a string with the Wi-Fi password error code,
                    // and the result is passed to the error bean as a flag.
                    val isPasswordError = TextUtils.equals(
                        errorCode.toString(),
                        ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                    )
                    builder.listener.onActiveError(
                        createErrorBean(
                            errorCode.toString(),
                            errorMsg,
                            ThingDeviceActiveModeEnum.BLE_WIFI,
                            deviceUuid,
                            isPasswordError
                        )
                    )
                }

                override fun onActivatorStatePauseCallback(stateBean: PauseStateData?) {
                    logActiveStepInfo(
                        "onActivatorStatePauseCallback: configStage = ${stateBean?.configStage}  " +
                                "status =  ${stateBean?.status}"
                    )
                    builder.listener.run {
                        // Pause states are forwarded only to listeners implementing
                        // IThingDeviceStatePauseActiveListener; for any other listener they are
                        // only logged. The !! requires a non-null stateBean when forwarding.
                        if (this is IThingDeviceStatePauseActiveListener) {
                            onActivatorStatePauseCallback(
                                ThingActivatorPauseStateBean(
                                    stateBean!!.uuid,
                                    stateBean.configStage,
                                    stateBean.status
                                )
                            )
                        }
                    }
                }
            })
    }

    /**
     * Builds a ResumeActivatorBean from the resume type, uuid, ssid and password and passes it to
     * a new multi-mode activator. The returned result is only logged and never reported to a
     * listener.
     */
    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
        val build = ResumeActivatorBean.Builder()
            .setResumeType(resumeActiveBean.resumeType)
            .setUuid(resumeActiveBean.uuid)
            .setSsid(resumeActiveBean.ssid)
            .setPassword(resumeActiveBean.pwd)
            .build()
        val result = ThingActivatorDeviceCoreKit.activator.newMultiModeActivator().resumeActivator(build)
        logActiveStepInfo("resumeActive--result:$result")
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Requires a non-empty ssid, a scanned device bean and relationId above zero. Lacking any
        // one, the else branch reports INVALID_PARAMETER for BLE_WIFI without setting deviceUuid.
        if (!TextUtils.isEmpty(builder.ssid) &&
            builder.thingActivatorScanDeviceBean != null &&
            builder.relationId > 0
        ) {
            deviceUuid = builder.thingActivatorScanDeviceBean?.uniqueId
            builder.thingActivatorScanDeviceBean?.run {
                // run is inline, so this return leaves start itself. With no cached discovery
                // data, no token is fetched, nothing is activated and the listener gets
                // INVALID_PARAMETER.
                val data = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(this)
                if (data == null) {
                    builder.listener.onActiveError(
                        createErrorBean(
                            ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                            "", ThingDeviceActiveModeEnum.BLE_WIFI
                        )
                    )
                    return
                }
                // Replaces the builder's scan bean with the cached discovery one, which
                // realActivate later reads as builder.scanDeviceBean.
                builder.setScanDeviceBean(data.scanDeviceBean)
            }
            // A null password becomes an empty string before the token step, so realActivate
            // copies an empty string instead of null.
            if (builder.password == null) {
                builder.setPassword("")
            }
            // realActivate runs only from the getOrCreateToken callback, so activation waits for
            // the token step to finish.
            getOrCreateToken(builder, ThingDeviceActiveModeEnum.BLE_WIFI) {
                realActivate(builder)
            }
        } else {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", ThingDeviceActiveModeEnum.BLE_WIFI
                )
            )
        }
    }

    override fun stop() {
        // stopActivator is called only when a uuid was recorded, while proceedNext runs in both
        // cases.
        if (!TextUtils.isEmpty(deviceUuid)) {
            logi("stopMultModeActivator", "MultModeActivateUseCase")
            ThingActivatorDeviceCoreKit.activator.newMultiModeActivator().stopActivator(deviceUuid)
        }
        proceedNext()
    }
}
