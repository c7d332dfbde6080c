/*
 * Runs activation for a BLE + Cat.1 device. start validates the builder, resolves the scanned
 * device into builder.scanDeviceBean, obtains a token and then hands everything to a multi-mode
 * activator. Results come back through the builder's listener as a success, a limit notice or an
 * error. deviceUuid is shared by start, the activator callbacks and stop, and ends up holding the
 * uuid of the resolved scan bean.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

/**
 * Activates BLE + Cat.1 devices through the multi-mode activator.
 */
class BleCat1DeviceActivator: BaseActiveUseCase() {

    companion object

    private var deviceUuid: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        deviceUuid = builder.uuid

        builder.run {
            // && binds tighter than ||, so the call fails when the uuid and the scan bean are both
            // missing, or whenever relationId is zero or negative.
            if (TextUtils.isEmpty(deviceUuid) && builder.thingActivatorScanDeviceBean==null || relationId <= 0) {
                listener.onActiveError(
                    createErrorBean(
                        ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        "",
                        ThingDeviceActiveModeEnum.BLE_CAT1
                    )
                )
                return
            }
        }


        builder.thingActivatorScanDeviceBean.let { scanDevice ->

            val discoverDeviceData = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(scanDevice) ?: run {
                builder.listener.onActiveError(
                    createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.BLE_CAT1)
                )
                return
            }
            builder.setScanDeviceBean(discoverDeviceData.scanDeviceBean)

            // The resolved bean's uuid replaces the builder's uuid and is the one that stop and
            // the activator callbacks use.
            deviceUuid = discoverDeviceData.scanDeviceBean?.uuid
        }

        // The multi-mode activator starts only inside the token callback, and the bean it receives
        // takes its token from builder.token.
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.BLE_CAT1) {
            startMultiModeActivator(builder)
        }
    }

    override fun stop() {
        logActiveStepInfo("stop")
        // BLE config is stopped only when a uuid is known, but proceedNext runs either way.
        if (!TextUtils.isEmpty(deviceUuid)) {
            ThingActivatorDeviceCoreKit.bleManager.stopBleConfig(deviceUuid!!)
        }
        proceedNext()
    }

    private fun startMultiModeActivator(builder: ThingDeviceActiveBuilder) {
        val activatorBuilder = MultiModeActivatorBean()
        builder.scanDeviceBean.let { scanDevice ->
            activatorBuilder.deviceType = scanDevice.deviceType
            activatorBuilder.uuid = deviceUuid
            activatorBuilder.address = scanDevice.address
            activatorBuilder.mac = scanDevice.mac
            activatorBuilder.token = builder.token
            activatorBuilder.productId = scanDevice.productId
            activatorBuilder.flag = scanDevice.flag
        }
        activatorBuilder.homeId = builder.relationId
        // The first phase and the whole activation each get 120000 ms, which is two minutes.
        activatorBuilder.phase1Timeout = 120000L
        activatorBuilder.timeout = 120000L
        val activator = ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
        activator.startActivator(activatorBuilder, object : IMultiModeActivatorListener {

            override fun onFailure(code: Int, msg: String?, handle: Any?) {
                logActiveStep("onActiveError:code = $code  msg = $msg ")

                // A ConfigErrorBean that createLimitBean maps to a limit is reported only through
                // onActiveLimited, with no onActiveError.
                if (handle is ConfigErrorBean) {
                    val limitBean =
                        createLimitBean(handle, deviceUuid, ThingDeviceActiveModeEnum.BLE_CAT1)
                    if (null != limitBean) {
                        builder.getListener().onActiveLimited(limitBean)
                        return
                    }
                }

                // The int code is turned into text and matched against WIFI_PASSWORD_ERROR's code;
                // only a match sets isAPFail on the error bean.
                val isAPFail = TextUtils.equals(
                    code.toString(),
                    ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                )
                builder.listener.onActiveError(
                    createErrorBean(
                        code.toString(),
                        msg,
                        ThingDeviceActiveModeEnum.BLE_CAT1,
                        deviceUuid, isAPFail
                    )
                )
            }

            override fun onSuccess(deviceBean: DeviceBean?) {
                // A null device is only logged, so the listener gets neither a success nor an
                // error for this outcome.
                if (deviceBean == null) {
                    loge("deviceBean is null !!!")
                    return
                }
                logActiveStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                builder.listener.onActiveSuccess(deviceBean)
            }
        })
    }
}
