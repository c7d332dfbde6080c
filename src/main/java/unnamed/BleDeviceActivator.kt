/*
 * Activates a single Bluetooth device: start looks up a cached discovery record for the builder's
 * scan bean, copies its address, type, product id, uuid and share flag into a BleActivatorBean,
 * and hands that to the core kit's BLE activator. The anonymous step listener turns the
 * activator's callbacks into calls on builder.listener, sending limit beans to onActiveLimited and
 * other failures to onActiveError. The uuid field is shared state: start sets it, the callbacks
 * tag their results with it, and stop uses it to cancel activation before proceedNext.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveScanListener
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.bean.ActivatorStep
import com.calverex.smart.sdk.api.IBleActivatorStepListener
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean

/**蓝牙配网**/
class BleDeviceActivator : BaseActiveUseCase() {

    companion object {
    }

    /**
     * Starts as builder.uuid and is then replaced by the cached scan bean's uuid, so stop and
     * every callback use the uuid of the device being activated.
     */
    private var uuid: String? = null

    /**
     * Start fails with INVALID_PARAMETER only when both the uuid and the scan bean are missing. If
     * either one is present, the cache lookup below decides whether activation goes ahead. A cache
     * miss reports INVALID_PARAMETER.
     */
    override fun start(builder: ThingDeviceActiveBuilder) {
        uuid = builder.uuid
        if (uuid.isNullOrEmpty() && builder.thingActivatorScanDeviceBean == null) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.SINGLE_BLE
                )
            )
            return
        }

        //从缓存中获取DiscoverDeviceData
        val result = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(builder.thingActivatorScanDeviceBean)
        //如果getDiscoverDeviceData返回为null，则不再激活
        val discoverDeviceData = result ?: run {
            builder.listener.onActiveError(
                createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.SINGLE_BLE)
            )
            return
        }

        builder.scanDeviceBean = discoverDeviceData.scanDeviceBean
        uuid = discoverDeviceData.scanDeviceBean?.uuid

        val scanDeviceBean = builder.scanDeviceBean
        val ble = BleActivatorBean(scanDeviceBean)
        ble.homeId = builder.relationId
        ble.address = scanDeviceBean.address
        ble.deviceType = scanDeviceBean.deviceType
        ble.productId = scanDeviceBean.productId
        ble.uuid = scanDeviceBean.uuid
        //flag的第2位表示是否为共享设备
        ble.isShare = scanDeviceBean.flag shr 2 and 0x01 == 1
        // Multiplying by a Long widens the result, so a timeout of 120 becomes 120000 with no Int
        // overflow.
        ble.timeout = builder.timeOut * 1000L


        ble.setExtendsData(builder.extensions)
        ThingActivatorDeviceCoreKit.activator.newBleActivator()
            .startActivator(ble, object : IBleActivatorStepListener {
                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logActiveStep("onActiveError: code = $code  msg = $msg ")
                    //  如果发生限制，则回调onActiveLimited
                    if (handle is ConfigErrorBean) {
                        val limitBean = createLimitBean(
                            handle,
                            uuid,
                            ThingDeviceActiveModeEnum.SINGLE_BLE
                        )
                        if (limitBean != null) {
                            builder.listener.onActiveLimited(limitBean)
                            return
                        }
                    }

                    //所有其他错误回调onActiveError
                    builder.listener.onActiveError(
                        createErrorBean(
                            code.toString(),
                            msg,
                            ThingDeviceActiveModeEnum.SINGLE_BLE,
                            uuid
                        )
                    )
                }

                override fun onStep(step: ActivatorStep) {
                    logActiveStepInfo("onStep : ${step.step}")
                    // Steps reach only listeners that also implement the scan listener; any other
                    // listener gets just the log line.
                    if (builder.listener is IThingDeviceActiveScanListener) {
                        (builder.listener as IThingDeviceActiveScanListener).onStep(step.step, step.uuid)
                    }
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    // A null device ends the callback with neither a success nor an error
                    // reported.
                    if (deviceBean == null) return
                    logActiveStepInfo("onSuccess: devciceBean = ${deviceBean.name}")
                    builder.listener.onActiveSuccess(
                        DeviceBeanCopier.copyWithUuid(deviceBean, uuid)
                    )
                }
            })
    }

    override fun stop() {
        logActiveStepInfo("stop")
        // The BLE activator is stopped only when a uuid was resolved, but proceedNext runs either
        // way.
        if (uuid?.isNotEmpty() == true) {
            ThingActivatorDeviceCoreKit.activator.newBleActivator().stopActivator(uuid)
        }
        proceedNext()
    }

}
