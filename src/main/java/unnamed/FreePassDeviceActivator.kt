/*
 * Activates devices in free-pass mode and reports the outcome to the listener on the builder it is
 * given. start first looks for a device bean already cached for the scanned device and returns it
 * at once if found. Otherwise it checks the inputs, builds an auto-config activator from the core
 * kit and keeps it so stop can halt it later. The activator's callbacks are turned into limit,
 * error or success calls on the builder's listener. stop halts the activator, clears the cache and
 * then calls proceedNext.
 */
package unnamed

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

class FreePassDeviceActivator : BaseActiveUseCase() {

    /**
     * Null until start gets past its checks; stop only halts an activator that was actually
     * created.
     */
    private var activator: IThingActivator? = null

    /**
     * 激活设备
     */
    override fun start(builder: ThingDeviceActiveBuilder) {

        // takeDeviceBean removes the cached bean for this unique id, so the shortcut works once: a
        // second start for the same scan bean goes on to real activation.
        builder.thingActivatorScanDeviceBean?.let {
            val deviceBean = ScanRealDeviceDataDisposeOperator.takeDeviceBean(it)
            if (deviceBean != null) {
                builder.listener.onActiveSuccess(deviceBean)
                return
            }
        }

        // Both the device id list and the token are required; if either is null or empty,
        // INVALID_PARAMETER is reported with an empty message and no activator is created.
        if (builder.devList.isNullOrEmpty() || builder.token.isNullOrEmpty()) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.FREE_PASS
                )
            )
            return
        }
        val activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newAutoConfigDevActivator(
            ThingAutoConfigActivatorBuilder()
                .setContext(builder.context)
                .setDevIds(builder.devList)
                .setToken(builder.token)
                .setTimeOut(builder.timeOut)
                .setListener(object : IThingSmartActivatorListener {
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        logActiveStep("onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                        //免密码超限
                        if ("1007" == errorCode) {
                            // For code "1007", errorMsg is read as a JSON array of limit beans,
                            // and onActiveError is never called, even when the array is empty.
                            val parseArray = JSON.parseArray(errorMsg, ThingDeviceActiveLimitBean::class.java)
                            if (!parseArray.isNullOrEmpty()) {
                                for (entry in parseArray) {
                                    // Only entries for which addLimitBean returns true are tagged
                                    // FREE_PASS and passed to onActiveLimited.
                                    if (addLimitBean(entry)) {
                                        entry.mode = ThingDeviceActiveModeEnum.FREE_PASS
                                        builder.listener.onActiveLimited(entry)
                                    }
                                }
                            }
                            return
                        }
                        builder.listener.onActiveError(
                            createErrorBean(
                                errorCode,
                                errorMsg,
                                ThingDeviceActiveModeEnum.FREE_PASS
                            )
                        )
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        logActiveStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                        // The device is reported only when addDevice returns true, so a device
                        // that addDevice rejects raises no second success.
                        if (addDevice(deviceBean)) {
                            builder.listener.onActiveSuccess(deviceBean)
                        }
                    }

                    override fun onStep(step: String?, data: Any?) {
                    }
                })
        )
        activator.start()
        // Saved after start() so that stop() can reach this instance.
        this.activator = activator
    }

    /**
     * The order matters: the running activator is halted before the cache is cleared, and
     * proceedNext comes last.
     */
    override fun stop() {
        logActiveStepInfo("stop")
        activator?.stop()
        clearCache()
        proceedNext()
    }
}
