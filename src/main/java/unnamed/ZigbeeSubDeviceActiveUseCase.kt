package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

/**
 * 多模设备入网。
 */
class ZigbeeSubDeviceActiveUseCase : BaseActiveUseCase() {

    /**
     * Kept from the scan bean so stop() can cancel the same activation and errors can carry the
     * id. It stays null when start() rejects its parameters.
     */
    private var bindId: String? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        logi("start: $builder", TAG)
        // Parameter errors are reported with mode ZIGBEE_SUB, like every other error from this
        // class.
        if (builder.thingActivatorScanDeviceBean == null || builder.relationId <= 0L) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    mode = ThingDeviceActiveModeEnum.ZIGBEE_SUB
                )
            )
            return
        }

        bindId = builder.thingActivatorScanDeviceBean.uniqueId
        startMultiModeActivator(builder)
    }

    private fun startMultiModeActivator(builder: ThingDeviceActiveBuilder) {
        // When the discovery cache has data for this scan bean, its scanDeviceBean replaces the
        // builder's before any fields are copied.
        val deviceData = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(builder.thingActivatorScanDeviceBean)
        if (deviceData != null) {
            builder.scanDeviceBean = deviceData.scanDeviceBean
        }
        val activatorBean = MultiModeActivatorBean().apply {
            deviceType = builder.scanDeviceBean.deviceType
            uuid = builder.scanDeviceBean.uuid
            address = builder.scanDeviceBean.address
            mac = builder.scanDeviceBean.mac
            homeId = builder.relationId
            devId = builder.gwId
            // The first phase is fixed at 60 000 ms. The overall timeout comes from
            // builder.timeOut in seconds, so 120 becomes 120 000 ms.
            phase1Timeout = 60 * 1000L
            timeout = builder.timeOut * 1000L
        }

        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator()
            .startActivator(activatorBean, object : IMultiModeActivatorListener {
                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logActiveStep("onError: errorCode = $code  errorMsg = $msg ")
                    val errorBean = handle as? ConfigErrorBean
                    // Already-bound and guest strong-bind errors go to onActiveLimited instead of
                    // onActiveError. This only happens when handle is a ConfigErrorBean.
                    if (errorBean != null && (TextUtils.equals(errorBean.errorCode, "DEVICE_ALREADY_BIND")
                            || TextUtils.equals(errorBean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND"))
                    ) {
                        val limitedBean = ThingDeviceActiveLimitBean().apply {
                            errorCode = errorBean.errorCode
                            errorMsg = errorBean.errorMsg
                            iconUrl = errorBean.iconUrl
                            id = errorBean.devId
                            name = errorBean.name
                            uuid = builder.uuid
                            mode = ThingDeviceActiveModeEnum.ZIGBEE_SUB
                        }
                        builder.listener.onActiveLimited(limitedBean)
                        return
                    }

                    // The int code is compared as a string. A match sets isWifiPasswordError on
                    // the error bean.
                    val isPasswordError = TextUtils.equals(
                        code.toString(),
                        ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                    )
                    builder.listener.onActiveError(
                        createErrorBean(
                            errorCode = code.toString(),
                            errorMsg = msg,
                            mode = ThingDeviceActiveModeEnum.ZIGBEE_SUB,
                            id = bindId,
                            needRetry = isPasswordError
                        )
                    )
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    logActiveStepInfo("onSuccess: deviceBean : ${deviceBean?.name}")
                    // A null deviceBean throws here instead of reaching the listener.
                    builder.listener.onActiveSuccess(deviceBean!!)
                }
            })
    }

    override fun stop() {
        logActiveStepInfo("stop")
        // Stops by bindId. If start() returned early, bindId is null here.
        ThingActivatorDeviceCoreKit.activator.newMultiModeActivator().stopActivator(bindId)
        proceedNext()
    }

    companion object {
        private const val TAG = "MultModeActivateUseCase"
    }
}
