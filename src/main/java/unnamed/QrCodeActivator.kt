/*
 * Activates a device by uuid through the kit's QR-code activator, into the home given by the
 * builder's relationId. start validates both values and builds the activator with the uuid, home
 * id, context and timeout. Results, limit notices and intermediate steps go to the builder's
 * listener, tagged with the QR mode. stop stops the stored activator, clears the base cache and
 * calls proceedNext.
 */
package unnamed

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class QrCodeActivator : BaseActiveUseCase() {

    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A blank uuid or a relation id of zero or less reports INVALID_PARAMETER before any
        // activator is created.
        if (TextUtils.isEmpty(builder.uuid) || builder.relationId <= 0) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.QR
                )
            )
            return
        }

        val deviceActiveBuilder = ThingQRCodeActivatorBuilder()
            .setUuid(builder.uuid)
            .setHomeId(builder.relationId)
            .setContext(builder.context)
            .setTimeOut(builder.timeOut)
            .setListener(object : IThingSmartActivatorListener {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    logActiveStep("onError: code = $errorCode  msg = $errorMsg ")
                    // Code "1007" means errorMsg holds a JSON array of limit beans. Each bean
                    // accepted by addLimitBean is tagged QR and sent to onActiveLimited, and
                    // nothing is sent for a null or empty array.
                    if ("1007" == errorCode) {
                        val limitDevs = JSON.parseArray(
                            errorMsg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        if (limitDevs != null && limitDevs.isNotEmpty()) {
                            for (limitDev in limitDevs) {
                                if (addLimitBean(limitDev)) {
                                    limitDev.mode = ThingDeviceActiveModeEnum.QR
                                    builder.listener.onActiveLimited(limitDev)
                                }
                            }
                        }
                    } else {
                        val errorBean = createErrorBean(
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.QR
                        )
                        builder.listener.onActiveError(errorBean)
                    }
                }

                override fun onActiveSuccess(devResp: DeviceBean) {
                    logActiveStepInfo("onSuccess: deviceBean = ${devResp.name}")
                    // onActiveSuccess fires only when addDevice returns true.
                    if (addDevice(devResp)) {
                        builder.listener.onActiveSuccess(devResp)
                    }
                }

                override fun onStep(step: String, data: Any) {
                    // Only two step names are forwarded. On "device_bind_success" the data is cast
                    // to DeviceBean and its devId goes to onBind. On "device_find" the data is
                    // cast to a String for onFind. Every other step is ignored, and data of an
                    // unexpected type makes the cast throw.
                    if (step == "device_bind_success") {
                        builder.listener.onBind((data as DeviceBean).devId)
                    } else {
                        if (step == "device_find") {
                            builder.listener.onFind(data as String)
                        }
                    }
                }
            })

        activator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newQRCodeDevActivator(deviceActiveBuilder)
        // The activator is kept in a field so stop can stop it. If the kit returns null, nothing
        // starts here and stop skips it.
        activator?.start()
    }

    override fun stop() {
        logActiveStepInfo("stop")
        activator?.stop()
        clearCache()
        proceedNext()
    }
}
