/*
 * Activates one scanned wired BLE device through the core kit's multi-mode activator and passes
 * each outcome to the builder's listener. start checks the builder, looks up the discovered device
 * data, and fills in scanDeviceBean and a default password. It then waits for getOrCreateToken
 * before realActivate builds the MultiModeActivatorBean. deviceUniqueId is set in start and shared
 * by the log lines, the error and success beans, and stop. stop only reaches the activator once
 * that id is set, and it always hands control on with proceedNext.
 */
package unnamed

import android.text.TextUtils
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
import com.calverex.smart.sdk.api.IExtMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.sdk.bean.PauseStateData

class BleWiredActivator : BaseActiveUseCase() , IDeviceActiveResumeExt {
    companion object

    /**
     * Taken from the scanned device's uniqueId once the first check in start passes. It stays null
     * if start rejects the builder, and then stop skips the activator call.
     */
    private var deviceUniqueId: String? = null

    /**
     * Must run only after start has replaced builder.scanDeviceBean and getOrCreateToken has
     * filled builder.token, because every device field and the token are copied from them here.
     */
    private fun realActivate(builder: ThingDeviceActiveBuilder) {
        val deviceBean = MultiModeActivatorBean()
        deviceBean.deviceType = builder.scanDeviceBean.deviceType
        deviceBean.uuid = builder.scanDeviceBean.uuid
        deviceBean.address = builder.scanDeviceBean.address
        deviceBean.mac = builder.scanDeviceBean.mac
        deviceBean.token = builder.token
        deviceBean.productId = builder.scanDeviceBean.productId
        deviceBean.flag = builder.scanDeviceBean.flag
        deviceBean.homeId = builder.relationId
        // The builder timeout is multiplied by 1000 as a Long, so a value of 60 becomes 60000.
        deviceBean.timeout = builder.timeOut * 1000L
        deviceBean.extendsData = builder.extensions

        logActiveStepInfo("realActivate: deviceBean uuid: $deviceUniqueId,name：${builder.scanDeviceBean.name}")
        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
            .startActivator(deviceBean, object : IExtMultiModeActivatorListener {
                override fun onActivatorStatePauseCallback(stateData: PauseStateData?) {
                    logActiveStepInfo("onActivatorStatePauseCallback: configStage = ${stateData?.configStage}  status =  ${stateData?.status}")
                    // Pause states go only to listeners that implement the pause interface; any
                    // other listener gets nothing from this callback.
                    when (val listener = builder.listener) {
                        is IThingDeviceStatePauseActiveListener -> {
                            listener.onActivatorStatePauseCallback(ThingActivatorPauseStateBean(stateData!!.uuid, stateData.configStage, stateData.status))
                        }
                        else -> {}
                    }
                }

                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logActiveStep("onFailure:uuid=$deviceUniqueId  code = $code  msg = $msg ")
                    // A ConfigErrorBean handle can turn the failure into a limit: when
                    // createLimitBean returns a bean, only onActiveLimited is called and
                    // onActiveError is skipped.
                    if (handle is ConfigErrorBean) {
                        val limitBean = createLimitBean(
                            handle, deviceUniqueId,
                            ThingDeviceActiveModeEnum.BLE_WIRED
                        )
                        if (limitBean != null) {
                            builder.listener.onActiveLimited(limitBean)
                            return
                        }
                    }
                    // The last argument is true only when the code, read as a string, equals the
                    // Wi-Fi password error code.
                    builder.listener.onActiveError(
                        createErrorBean(
                            code.toString(),
                            msg,
                            mode = ThingDeviceActiveModeEnum.BLE_WIRED,
                            deviceUniqueId,
                            TextUtils.equals(code.toString(), ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                        )
                    )
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    // A null device bean ends the callback silently, so the listener hears neither
                    // success nor error.
                    deviceBean ?: return
                    logActiveStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    // The returned device is copied with deviceUniqueId as its uuid before it
                    // reaches the listener.
                    builder.listener.onActiveSuccess(
                        DeviceBeanCopier.copyWithUuid(
                            deviceBean,
                            deviceUniqueId
                        )
                    )
                }
            })
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        val uniqueId = builder.thingActivatorScanDeviceBean
        // A missing scan bean, or a relationId of 0 or less, fails here before deviceUniqueId is
        // assigned.
        if (uniqueId == null || builder.relationId <= 0 ) {
            builder.listener.onActiveError(createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "", ThingDeviceActiveModeEnum.BLE_WIRED))
            return
        }
        deviceUniqueId=uniqueId.uniqueId
        // If the scanned device is no longer in ScanRealDeviceDataDisposeOperator, start reports an
        // invalid-parameter error. deviceUniqueId is already set, so stop still asks the activator to stop it.
        val data = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(uniqueId) ?: run {
            builder.listener.onActiveError(createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "", ThingDeviceActiveModeEnum.BLE_WIRED))
            return
        }
        builder.scanDeviceBean = data.scanDeviceBean
        // A null password becomes an empty string; a non-null one is kept as it is.
        if (builder.password == null) {
            builder.password = ""
        }
        // realActivate runs inside the token callback, so activation starts only when
        // getOrCreateToken invokes it.
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.BLE_WIRED) { realActivate(builder) }
    }


    override fun stop() {
        // Skips the stop request when start never set an id, for example after a rejected builder;
        // proceedNext still runs either way.
        if (!TextUtils.isEmpty(deviceUniqueId)) {
            logi("stopMultModeActivator","BleWiredActivateUseCase")
            ThingActivatorDeviceCoreKit.activator.newMultiModeActivator().stopActivator(deviceUniqueId)
        }
        proceedNext()
    }

    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse<MutableList<ThingActiveWifiInfoBean>>) {
    }

    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
    }
}
