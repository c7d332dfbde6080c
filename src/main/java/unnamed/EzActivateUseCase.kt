/*
 * Runs an EZ-mode Wi-Fi activation through the core kit and relays its outcome to the builder's
 * listener. start checks ssid and token, builds an activator whose listener forwards success,
 * limit and error results, all tagged EZ_NO_BIND, then starts it. The activator is kept in a field
 * so stop can halt it before clearing the cache and calling proceedNext.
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

class EzActivateUseCase : BaseActiveUseCase() {

    /**
     * Stays null until start passes its checks, so a stop before that only clears the cache and
     * moves on.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A null or empty ssid or token fails at once with INVALID_PARAMETER and an empty message,
        // and no activator is created.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.EZ_NO_BIND)
            )
            return
        }
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newEZWifiConfigDevActivator(
                ActivatorBuilder()
                    .setSsid(builder.ssid)
                    .setContext(builder.context)
                    .setPassword(builder.password)
                    .setTimeOut(builder.timeOut)
                    .setToken(builder.token)
                    .setListener(object : IThingSmartActivatorListener {
                        // Intermediate steps are ignored.
                        override fun onStep(step: String, data: Any) {
                        }

                        override fun onActiveSuccess(deviceBean: DeviceBean) {
                            logActiveStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                            // The device reaches the caller only when addDevice returns true.
                            if (addDevice(deviceBean)){
                                builder.listener.onActiveSuccess(deviceBean)
                            }
                        }

                        override fun onError(errorCode: String?, errorMsg: String?) {
                            logActiveStep("onError: code = $errorCode  msg = $errorMsg ")
                            // For code "1007" the message is parsed as a JSON array of limit
                            // beans. Each bean that addLimitBean accepts is tagged EZ_NO_BIND and
                            // reported as limited, and a null parse result reports nothing. Every
                            // other code goes to onActiveError.
                            if (TextUtils.equals("1007", errorCode)) {
                                JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                                    ?.forEach {
                                        if (addLimitBean(it)){
                                            it.mode = ThingDeviceActiveModeEnum.EZ_NO_BIND
                                            builder.listener.onActiveLimited(it)
                                        }
                                    }
                            } else {
                                builder.listener.onActiveError(createErrorBean(errorCode, errorMsg, ThingDeviceActiveModeEnum.EZ_NO_BIND))
                            }
                        }
                    })
            )
        activator?.start()
    }

    override fun stop() {
        logActiveStepInfo("stop")
        // clearCache and proceedNext run whether or not an activator was ever built.
        activator?.stop()
        clearCache()
        proceedNext()
    }
}
