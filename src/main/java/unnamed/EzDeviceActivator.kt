/*
 * Runs EZ-mode Wi-Fi activation for one device and relays every outcome to the listener carried by
 * the incoming builder. start first asks the scan bean for an already-known device; failing that,
 * it checks ssid and token and builds an ActivatorBuilder. That builder's listener turns SDK
 * callbacks into success, limited, error, bind and find calls on builder.listener. The
 * multi-activator it creates is kept in the activator field so that stop can halt it, call
 * clearCache and then call proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.ActivatorModelEnum

class EzDeviceActivator : BaseActiveUseCase() {

    var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        builder.thingActivatorScanDeviceBean?.let {
            // If the scan result already yields a device bean, success is reported at once and no
            // activator is created, so the activator field keeps its old value.
            val deviceBean = ScanRealDeviceDataDisposeOperator.takeDeviceBean(builder.thingActivatorScanDeviceBean)
            if (deviceBean != null) {
                builder.listener.onActiveSuccess(deviceBean)
                return
            }
        }

        // A missing ssid or token ends activation with INVALID_PARAMETER and an empty message; an
        // empty password is let through.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.EZ)
            )
            return
        }

        val activatorBuilder = ActivatorBuilder()
            .setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setActivatorModel(ActivatorModelEnum.THING_EZ)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setExtendsData(builder.extensions)
            .setListener(object : IThingSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logActiveStepInfo("onActiveSuccess : ${deviceBean.name},${deviceBean.devId}")
                    // Success is passed on only when addDevice returns true; otherwise the
                    // callback is dropped.
                    if (addDevice(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logActiveStep("onError : errorcode = $errorCode,errorMsg = $errorMsg")
                    // "1007": activation limited, errorMsg holds the limited devices as a JSON array
                    if ("1007" == errorCode) {
                        val deviceLimitBeans =
                            JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                        // A null or empty parse result reports nothing, and the return below still
                        // keeps a 1007 code from reaching onActiveError.
                        if (deviceLimitBeans?.isNotEmpty() == true) {
                            for (deviceLimitBean in deviceLimitBeans) {
                                // Each limit bean is tagged EZ and forwarded only if addLimitBean
                                // accepts it.
                                if (addLimitBean(deviceLimitBean)) {
                                    deviceLimitBean.mode = ThingDeviceActiveModeEnum.EZ
                                    builder.listener.onActiveLimited(deviceLimitBean)
                                }
                            }
                        }
                        return
                    }

                    builder.listener.onActiveError(
                        createErrorBean(errorCode, errorMsg, ThingDeviceActiveModeEnum.EZ)
                    )
                }

                // Only these two step names are forwarded; data is cast unchecked, so a payload of
                // another type throws ClassCastException.
                override fun onStep(step: String, data: Any) {
                    if (step == "device_bind_success") {
                        builder.listener.onBind((data as DeviceBean).getDevId())
                    } else if (step == "device_find") {
                        builder.listener.onFind(data as String)
                    }
                }
            })

        activator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newMultiActivator(activatorBuilder)
        activator?.start()
    }

    override fun stop() {
        logActiveStepInfo("stop")
        activator?.stop()
        clearCache()
        proceedNext()
    }
}
