/*
 * Activates a multi-mode device over Bluetooth first and reports every outcome under MULT_BLE.
 * start validates the scan bean and relation id, resolves the discovered device data and stores
 * its uniqueId. It then obtains a token through getOrCreateToken, and only in that callback does
 * it build a MultiModeActivatorBean and start the BLE activator. The listener turns failures into
 * limit or error beans and successes into onActiveSuccess. stop uses the stored uniqueId, so it
 * targets a device only after start has passed validation.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

class BleWifiBleFirstDeviceActiveUseCase : BaseActiveUseCase() {

    companion object {
    }

    /**
     * Set in start after validation and used in logs, error beans and stop; null before that.
     */
    private var uniqueId: String? = null

    private fun startBleActivator2(builder: ThingDeviceActiveBuilder) {
        val bean = MultiModeActivatorBean().apply {
            deviceType = builder.scanDeviceBean.deviceType
            uuid = builder.scanDeviceBean.uuid
            address = builder.scanDeviceBean.address
            token = builder.token
            productId = builder.scanDeviceBean.productId
            flag = builder.scanDeviceBean.flag
            homeId = builder.relationId
            // builder.timeOut is taken as seconds, so 100 becomes 100000 ms.
            timeout = builder.timeOut * 1000L
        }
        // stop creates its own activator instance, so stopping relies on uniqueId and not on this
        // object.
        val iActivator = ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
        iActivator.startBleActivator(bean,
            object : IMultiModeActivatorListener {
                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logActiveStep("onFailure:uuid=$uniqueId code = $code  msg = $msg")
                    // A ConfigErrorBean for which createLimitBean returns non-null is reported as
                    // a limit, and no error follows.
                    if (handle is ConfigErrorBean) {
                        val errorBean = createLimitBean(handle, uniqueId, ThingDeviceActiveModeEnum.MULT_BLE)
                        if (errorBean != null) {
                            builder.listener.onActiveLimited(errorBean)
                            return
                        }
                    }
                    // The last flag is true only when the numeric code, as a string, equals the
                    // wifi-password-error code.
                    builder.listener.onActiveError(
                        createErrorBean(
                            code.toString(), msg,
                            ThingDeviceActiveModeEnum.MULT_BLE, uniqueId,
                            TextUtils.equals(code.toString(), ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode)
                        )
                    )
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    logActiveStepInfo("onSuccess: deviceBean = ${deviceBean?.name}")
                    builder.listener.onActiveSuccess(deviceBean!!)
                }
            })
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        if (builder.thingActivatorScanDeviceBean == null) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.MULT_BLE
                )
            )
            return
        }
        val discoverDeviceData = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(builder.thingActivatorScanDeviceBean)
        // A relationId of 0 or below counts as an invalid parameter, the same as unresolved
        // discover data.
        if (discoverDeviceData == null || builder.relationId <= 0L) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.MULT_BLE
                )
            )
            return
        }

        uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        // Swaps in the resolved scan bean, which startBleActivator2 reads for uuid, address,
        // product id, flag and device type.
        builder.scanDeviceBean = discoverDeviceData.scanDeviceBean

        // Activation starts only from inside the callback passed to getOrCreateToken.
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.MULT_BLE) {
            startBleActivator2(builder)
        }
    }

    override fun stop() {
        logActiveStepInfo("stop")
        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator().stopActivator(uniqueId)
        // Calls proceedNext after stopping the activator by uniqueId.
        proceedNext()
    }
}
