/*
 * Activates gateway-router sub-devices. start first tries to answer from a scan result through
 * ScanRealDeviceDataDisposeOperator. Otherwise it checks devList and token, then builds a
 * ThingAutoConfigActivatorBuilder whose listener turns SDK callbacks into calls on
 * builder.listener. It then starts the activator from ThingActivatorDeviceCoreKit. That activator
 * is kept in a field so stop can halt it before calling clearCache and proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 网关路由子设备配网。
 */
class GatewayRouterDeviceActivator : BaseActiveUseCase() {

    /**
     * Assigned only once start reaches the SDK activator, so it stays null after either early
     * return and stop's ?. call is then skipped.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        if(builder.thingActivatorScanDeviceBean != null){
            //有扫描结果时，先尝试从缓存取设备，取到则直接回调成功
            val data = builder.thingActivatorScanDeviceBean
            // A non-null bean ends activation at once with one success callback; no SDK activator
            // is created and the activator field keeps its earlier value.
            var bean = ScanRealDeviceDataDisposeOperator.takeDeviceBean(data)
            if(bean != null){
                builder.listener.onActiveSuccess(bean)
                return
            }
        }

        //根据devId和token来配网。
        if (builder.devList == null || builder.devList.isEmpty() || TextUtils.isEmpty(builder.token)) {
            // Fails with INVALID_PARAMETER and an empty message when devList is null or empty or
            // token is null or empty; for example, an empty devList with a valid token still stops
            // here.
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.GW_ROUTER
                )
            )
            return
        }

        val routerActivatorBuilder = ThingAutoConfigActivatorBuilder()
            .setContext(builder.context)
            .setDevIds(builder.devList)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setListener(object : IThingSmartActivatorListener {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    logActiveStep("onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                    // For code 1007 errorMsg is parsed as a JSON array of limit beans, not as
                    // text. Each bean is tagged GW_ROUTER and sent to onActiveLimited only when
                    // addLimitBean returns true.
                    if ("1007" == errorCode) {
                        val list = JSON.parseArray(
                            errorMsg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        // When the parse gives null, ?. skips the loop and the listener hears
                        // nothing for this error.
                        list?.forEach {
                            if (addLimitBean(it)) {
                                it.mode = ThingDeviceActiveModeEnum.GW_ROUTER
                                builder.listener.onActiveLimited(it)
                            }
                        }
                    } else {
                        // Any other code is forwarded with the SDK's own code and message.
                        val bean = createErrorBean(
                            errorCode, errorMsg,
                            ThingDeviceActiveModeEnum.GW_ROUTER
                        )
                        builder.listener.onActiveError(bean)
                    }
                }

                // Step events are ignored.
                override fun onStep(step: String, data: Any) {
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logActiveStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    // Success reaches the listener only when addDevice returns true; otherwise
                    // this callback produces nothing.
                    if (addDevice(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }
            })

        val gatewayActivator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newGatewayRouterDevActivator(routerActivatorBuilder)
        gatewayActivator.start()
        activator = gatewayActivator
    }

    override fun stop() {
        logActiveStepInfo("stop")
        // Stops the SDK activator if start created one, then calls clearCache and proceedNext in
        // that order.
        activator?.stop()
        clearCache()
        proceedNext()
    }
}
