/*
 * Handles lightning-mode activation with the same reporting pattern as the other modes, tagging
 * every limit and error bean with LIGHTNING. start resolves the scanned beans into searchBeans,
 * and activate reads that list once getOrCreateToken calls back. activate therefore relies on
 * start having filled the list first. stop stops the lightning activator and then calls clearCache
 * and proceedNext.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.home.sdk.api.IThingLightningActivator
import com.calverex.smart.home.sdk.bean.LightningSearchBean
import com.calverex.smart.home.sdk.builder.ThingLightningDevActivatorBuilder
import com.calverex.smart.sdk.api.IThingDevActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Lightning-mode activation. It resolves each scanned bean through ScanRealDeviceDataDisposeOperator,
 * obtains a token, then starts the lightning activator with the resolved beans.
 */
class LightningDeviceActiveUsecase : BaseActiveUseCase() {

    /**
     * Filled by start and read by activate when it builds the activator request.
     */
    private var searchBeans: MutableList<LightningSearchBean>

    private var activator: IThingLightningActivator? = null

    init {
        searchBeans = mutableListOf<LightningSearchBean>()
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        val lightningSearchBeans = builder.lightningSearchBeans
        if (!lightningSearchBeans.isNullOrEmpty()) {
            for (activatorScanDeviceBean in lightningSearchBeans) {
                // A null result from the operator hits the elvis return and ends start at once, so
                // no token is requested.
                ScanRealDeviceDataDisposeOperator.getSearchDeviceInfo(activatorScanDeviceBean)?.apply {
                    searchBeans.add(lightningSearchBean)
                } ?: return
            }
            // If no bean was resolved, the listener gets INVALID_PARAMETER with LIGHTNING mode.
            if (searchBeans.isEmpty()) {
                logi("lightningSearchBeans is null", TAG)
                builder.listener.onActiveError(
                    createErrorBean(
                        ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                        "",
                        ThingDeviceActiveModeEnum.LIGHTNING
                    )
                )
                return
            }
            // activate is deferred into the callback given to getOrCreateToken with LIGHTNING
            // mode.
            getOrCreateToken(builder, ThingDeviceActiveModeEnum.LIGHTNING) {
                activate(builder)
            }
        } else {
            // When lightningSearchBeans is null or empty, this branch only logs and sends nothing
            // to the listener.
            loge("thingActivatorScanDeviceBean != null ,lightningSearchBeans is null")
        }
    }

    /**
     * Builds the lightning request from searchBeans plus the builder's timeout and token, and
     * routes results to builder.listener. Successes go through only when addDevice returns true,
     * "1007" errors become limit beans, and every other error becomes an error bean.
     */
    private fun activate(builder: ThingDeviceActiveBuilder) {
        val thingLightningDevActivatorBuilder = ThingLightningDevActivatorBuilder()
        thingLightningDevActivatorBuilder.setLightningSearchBeanList(searchBeans)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setListener(object : IThingDevActivatorListener {
                override fun onActiveSuccess(devResp: DeviceBean) {
                    logActiveStepInfo("onActiveSuccess : ${devResp.name}")
                    if (addDevice(devResp)) {
                        builder.listener.onActiveSuccess(devResp)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logActiveStep("onError : errorcode: $errorCode  ----- errorMsg: $errorMsg")
                    // errorMsg is parsed as a JSON array of ThingDeviceActiveLimitBean. Beans
                    // accepted by addLimitBean are tagged LIGHTNING before onActiveLimited; a null
                    // or empty array reports nothing.
                    if ("1007" == errorCode) {
                        val limitBeanList = JSON.parseArray(
                            errorMsg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        if (!limitBeanList.isNullOrEmpty()) {
                            for (limitBean in limitBeanList) {
                                if (addLimitBean(limitBean)) {
                                    limitBean.mode = ThingDeviceActiveModeEnum.LIGHTNING
                                    builder.listener.onActiveLimited(limitBean)
                                }
                            }
                        }
                    } else {
                        builder.listener.onActiveError(
                            createErrorBean(
                                errorCode,
                                errorMsg,
                                ThingDeviceActiveModeEnum.LIGHTNING
                            )
                        )
                    }
                }
            })
        // The new lightning activator is kept so that stop can call stopActive on it.
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newLightningActivator()
            .apply {
                startActive(thingLightningDevActivatorBuilder)
            }
    }

    /**
     * stopActive is skipped if activate never ran, but clearCache and proceedNext always run.
     */
    override fun stop() {
        logActiveStepInfo("stop")
        activator?.stopActive()
        clearCache()
        proceedNext()
    }

    companion object {
        private const val TAG = "LightningDeviceActiveUsecase"
    }
}
