/*
 * Runs camera activation for the QC_NO_WIFI mode, where only a token is required and no ssid or
 * password is passed. start validates the token, then builds a camera activator with the context,
 * token, timeout and extensions, stores it and starts it. The activator's callbacks become
 * listener calls tagged QC_NO_WIFI. stop stops it, clears the base cache and calls proceedNext.
 */
package unnamed

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class QcNoWifiActivator : BaseActiveUseCase() {

    private var cameraActivator: IThingCameraDevActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // An empty token reports INVALID_PARAMETER with an empty message and starts nothing, so no
        // activator is stored.
        if (TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.QC_NO_WIFI
                )
            )
            return
        }

        val deviceActiveBuilder = ThingCameraActivatorBuilder()
            .setContext(builder.context)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setExtendsData(builder.extensions)
            .setListener(object : IThingSmartCameraActivatorListener {
                override fun onQRCodeSuccess(qrcodeUrl: String) {
                    logActiveStepInfo("onQRCodeSuccess : $qrcodeUrl")
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logActiveStep("onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                    // For code "1007", errorMsg is parsed as a JSON array of limit beans. Each
                    // bean accepted by addLimitBean is tagged QC_NO_WIFI and reported through
                    // onActiveLimited, and a null or empty array reports nothing. Any other code
                    // becomes an ordinary error bean.
                    if ("1007" == errorCode) {
                        val limitDevs = JSON.parseArray(
                            errorMsg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        if (limitDevs != null && limitDevs.isNotEmpty()) {
                            for (limitDev in limitDevs) {
                                if (addLimitBean(limitDev)) {
                                    limitDev.mode = ThingDeviceActiveModeEnum.QC_NO_WIFI
                                    builder.listener.onActiveLimited(limitDev)
                                }
                            }
                        }
                    } else {
                        val errorBean = createErrorBean(
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.QC_NO_WIFI
                        )
                        builder.listener.onActiveError(errorBean)
                    }
                }

                override fun onActiveSuccess(devResp: DeviceBean) {
                    logActiveStepInfo("onSuccess: deviceBean = ${devResp.name}")
                    // Only a device for which addDevice returns true reaches onActiveSuccess.
                    if (addDevice(devResp)) {
                        builder.listener.onActiveSuccess(devResp)
                    }
                }
            })

        val cameraDevice = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newCameraDevActivator(deviceActiveBuilder)
        // Kept in a field so stop can stop it. A null result from the kit means nothing is started
        // and stop has nothing to stop.
        cameraActivator = cameraDevice
        cameraDevice?.start()
    }

    override fun stop() {
        logActiveStepInfo("stop")
        cameraActivator?.stop()
        clearCache()
        proceedNext()
    }
}
