/*
 * Runs camera activation for the QC mode and, when the extensions mark the flow as a cube, also
 * searches for a gateway. start validates the ssid and token, arms the gateway search and then
 * starts a camera activator. That activator's callbacks become listener calls tagged QC. The
 * camera activator, gateway searcher and gateway activator are kept in fields, so stop can shut
 * all three down before it clears the base cache and moves on.
 */
package unnamed

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.api.IThingGwSearcher
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

class QcActivator : BaseActiveUseCase() {

    private var cameraActivator: IThingCameraDevActivator? = null
    private var gwActivator: IThingActivator? = null
    private var gwSearcher: IThingGwSearcher? = null
    /**
     * Set when the first gateway is taken. This class only ever sets it to true, so on a reused
     * instance later searches start no gateway activator.
     */
    private var gwHandled = false

    override fun start(builder: ThingDeviceActiveBuilder) {
        // The ssid and the token are both required. If either is empty, INVALID_PARAMETER is
        // reported and nothing is started.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.QC
                )
            )
            return
        }

        startCubeSearch(builder)

        val deviceActiveBuilder = ThingCameraActivatorBuilder()
            .setContext(builder.context)
            .setSsid(builder.ssid)
            .setPassword(builder.password)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setExtendsData(builder.extensions)
            .setListener(object : IThingSmartCameraActivatorListener {
                override fun onQRCodeSuccess(qrcodeUrl: String) {
                    logActiveStepInfo("onQRCodeSuccess : $qrcodeUrl")
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logActiveStep("onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                    // For code "1007", errorMsg holds a JSON array of limit beans rather than
                    // text. Each bean that addLimitBean accepts is tagged QC and sent to
                    // onActiveLimited, and a null or empty array sends nothing.
                    if ("1007" == errorCode) {
                        val limitDevs = JSON.parseArray(
                            errorMsg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        if (limitDevs != null && limitDevs.isNotEmpty()) {
                            for (limitDev in limitDevs) {
                                if (addLimitBean(limitDev)) {
                                    limitDev.mode = ThingDeviceActiveModeEnum.QC
                                    builder.listener.onActiveLimited(limitDev)
                                }
                            }
                        }
                    } else {
                        val errorBean = createErrorBean(
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.QC
                        )
                        builder.listener.onActiveError(errorBean)
                    }
                }

                override fun onActiveSuccess(devResp: DeviceBean) {
                    logActiveStepInfo("onSuccess: deviceBean = ${devResp.name}")
                    // Success is reported only when addDevice returns true, so a device the base
                    // class refuses produces no callback.
                    if (addDevice(devResp)) {
                        builder.listener.onActiveSuccess(devResp)
                    }
                }
            })

        val cameraDevice = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newCameraDevActivator(deviceActiveBuilder)
        cameraActivator = cameraDevice
        // The handle is stored so stop can reach it. If the kit returns null, nothing starts and
        // stop skips it.
        cameraDevice?.start()
    }

    override fun stop() {
        logActiveStepInfo("stop")
        // The teardown order is the camera activator, then the gateway search listener, then any
        // gateway activator. Only after these are the base cache cleared and proceedNext called.
        cameraActivator?.stop()
        gwSearcher?.unRegisterGwSearchListener()
        gwActivator?.stop()
        clearCache()
        proceedNext()
    }

    private fun startCubeSearch(builder: ThingDeviceActiveBuilder) {
        // The search runs only when "is_cube" maps to the Boolean true. A missing key, or a null,
        // non-Boolean or false value, leaves the gateway fields null.
        if (!builder.extensions.containsKey("is_cube")) {
            return
        }

        val cubeFeature = builder.extensions["is_cube"]
        if (cubeFeature == null || cubeFeature !is Boolean) {
            return
        }

        logActiveStepInfo("cubeFeature: $cubeFeature")
        if (cubeFeature) {
            val searcher = ThingActivatorDeviceCoreKit.getActivatorInstance()
                .newThingGwActivator()
                .newSearcher()

            // Only the first gateway found is activated
            searcher.registerGwSearchListener { hgwBean ->
                if (gwHandled) {
                    return@registerGwSearchListener
                }

                // gwHandled is read once without the lock as a quick exit, then again under the
                // searcher's lock. So results that arrive together start at most one gateway
                // activator. A null result is skipped and leaves later results eligible.
                synchronized(searcher) {
                    if (!gwHandled && hgwBean != null) {
                        gwHandled = true
                        val gwActiveBuilder = ThingGwActivatorBuilder()
                            .setContext(builder.context)
                            .setToken(builder.token)
                            .setHgwBean(hgwBean)
                            .setTimeOut(builder.timeOut)
                        gwActivator = ThingActivatorDeviceCoreKit.getActivatorInstance()
                            .newGwActivator(gwActiveBuilder)
                        gwActivator?.start()
                    }
                }
            }
            // The searcher is stored only in the cube case, and stop relies on that field to
            // unregister its listener.
            gwSearcher = searcher
        }
    }
}
