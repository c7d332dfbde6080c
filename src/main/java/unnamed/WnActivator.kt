/*
 * Activates a gateway-style device found by search through the SDK gateway activator. start checks
 * the scan bean and resolves it into search info whose hgwBean replaces the builder's, then lets
 * getOrCreateToken trigger startGwActivator. That method builds a ThingGwActivatorBuilder with a
 * listener that maps SDK steps, success, limit and error results onto builder.listener. It stores
 * the new activator in activator and starts it, and stop later stops it before clearCache and
 * proceedNext.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class WnActivator : BaseActiveUseCase() {
    /**
     * Null until startGwActivator runs, so a stop before that only clears the cache and calls
     * proceedNext.
     */
    private var activator : IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        if (builder.thingActivatorScanDeviceBean == null) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.WN
                )
            )
            return
        }

        val searchDeviceInfoBo: SearchDeviceInfoBean? =
            ScanRealDeviceDataDisposeOperator.getSearchDeviceInfo(builder.thingActivatorScanDeviceBean)

        // Two separate checks: a missing scan bean, or one that getSearchDeviceInfo can't resolve,
        // both end with INVALID_PARAMETER and no token request.
        if (searchDeviceInfoBo == null) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.WN
                )
            )
            return
        }

        // Must be set before the token step because startGwActivator reads builder.hgwBean, and
        // the success path takes its gwId.
        builder.hgwBean = searchDeviceInfoBo.hgwBean

        getOrCreateToken(builder, ThingDeviceActiveModeEnum.WN) {
            startGwActivator(builder)
        }

    }

    override fun stop() {
        logActiveStepInfo("stop")
        activator?.stop()
        clearCache()
        proceedNext()
    }


    private fun startGwActivator(builder: ThingDeviceActiveBuilder) {
        val gwActivatorBuilder = ThingGwActivatorBuilder()
            .setContext(builder.context)
            .setToken(builder.token)
            .setHgwBean(builder.hgwBean)
            .setTimeOut(builder.timeOut)
            .setListener(object : IThingSmartActivatorListener {

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logActiveStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    if (addDevice(deviceBean)) {
                        // The caller gets a copy made by DeviceBeanCopier.copyWithUuid with the
                        // gateway's gwId, not the SDK's bean, and only when addDevice returns
                        // true.
                        builder.listener.onActiveSuccess(DeviceBeanCopier.copyWithUuid(deviceBean, builder.hgwBean.gwId))
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logActiveStep("onError: code = $errorCode  msg = $errorMsg ")
                    if ("1007" == errorCode) {
                        // 错误编码，说明设备被唯一性拦截
                        val activeLimitList = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                        if (activeLimitList != null && !activeLimitList.isEmpty()) {
                            for (activeLimit in activeLimitList) {
                                if (addLimitBean(activeLimit)) {
                                    activeLimit.mode = ThingDeviceActiveModeEnum.WN
                                    builder.listener.onActiveLimited(activeLimit)
                                }
                            }
                        }
                        // This code never reaches onActiveError; when the list is null or empty,
                        // nothing is reported.
                        return
                    }

                    builder.listener.onActiveError(
                        createErrorBean(
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.WN
                        )
                    )
                }

                override fun onStep(step: String, data: Any) {
                    // Only these two step names are forwarded, each with the devId of the
                    // DeviceBean carried in data; other steps are ignored.
                    if (step == "device_bind_success") {
                        builder.listener.onBind((data as DeviceBean).devId)
                    } else if (step == "device_find") {
                        builder.listener.onFind((data as DeviceBean).devId)
                    }
                }
            })
        // Kept in the field before start so stop can reach the running instance.
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newGwActivator(gwActivatorBuilder)
        activator?.start()
    }

}
