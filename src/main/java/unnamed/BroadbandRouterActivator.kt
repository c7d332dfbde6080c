/*
 * Activates a device through the SDK broadband activator, using a token and gateway bean the
 * caller already holds. start checks both values and copies token, hgwBean, timeout and context
 * into a ThingBroadbandActivatorBuilder. It attaches a listener that forwards success and errors
 * to builder.listener, then starts the lazily created activator; stop stops that same instance.
 */
package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingBroadbandActivatorBuilder
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.api.IThingSmartBroadbandActivator
import com.calverex.smart.sdk.bean.DeviceBean

class  BroadbandRouterActivator : BaseActiveUseCase() {


    // 配网句柄
    private val broadbandActivator : IThingSmartBroadbandActivator by lazy { createBroadbandActivator() }

    private val routerTag = "BroadBandRouter"

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Unlike the other activators, no token is fetched here, so a null or empty token, or a
        // null hgwBean, fails at once with INVALID_PARAMETER.
        if (
            builder.token.isNullOrEmpty()
            || builder.hgwBean == null
        ) {
            // 参数无效
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.ROUTER_BROADBAND
                )
            )
            return
        }

        val thingBroadbandActivatorBuilder = ThingBroadbandActivatorBuilder()

        thingBroadbandActivatorBuilder.setToken(builder.token)
        thingBroadbandActivatorBuilder.setHgwBean(builder.hgwBean)
        thingBroadbandActivatorBuilder.setTimeOut(builder.timeOut)
        thingBroadbandActivatorBuilder.setContext(builder.context)


        thingBroadbandActivatorBuilder.setListener(object : IThingSmartActivatorListener {
            // Intermediate steps are ignored; only the final success or error reaches the caller.
            override fun onStep(step: String?, data: Any?) {
            }

            override fun onActiveSuccess(deviceBean: DeviceBean?) {
                logActiveStepInfo("onSuccess: deviceBean = ${deviceBean?.name}")
                // A null bean is ignored, and success is forwarded only when addDevice returns
                // true.
                if (deviceBean != null) {
                    if (addDevice(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                logActiveStep("onError --- errorcode = $errorCode ,errorMsg = $errorMsg")
                builder.listener.onActiveError(
                    createErrorBean(
                        errorCode, errorMsg,
                        ThingDeviceActiveModeEnum.ROUTER_BROADBAND
                    )
                )
            }

        })

        broadbandActivator.startActivator(thingBroadbandActivatorBuilder)
    }

    override fun stop() {
        logActiveStepInfo("stop")
        broadbandActivator.stopActivator()
    }

}
