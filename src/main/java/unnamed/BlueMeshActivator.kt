/*
 * Activates a batch of scanned Bluetooth mesh devices into the builder's current mesh and reports
 * each device's result to the listener. start resolves each search bean to its discovered data and
 * parses that data's JSON into a SearchDeviceBean. It then sizes the timeout by the device count
 * and creates and starts the blue mesh activator. The activator is kept in a field so that stop,
 * and the error callback for code 103, can stop it. Successes and errors arrive one device at a
 * time, keyed by mac, and onFinish closes the run.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.DeviceBean

class BlueMeshActivator : BaseActiveUseCase() {
    /**
     * Null until start creates it; because of the safe calls, stop does nothing to the activator
     * if start returned early.
     */
    private var blueMeshActivator: IThingBlueMeshActivator? = null
    private val searchResults = mutableListOf<SearchDeviceBean>()

    override fun start(builder: ThingDeviceActiveBuilder) {
        val meshSearchBeans = builder.meshSearchBeans
        if (meshSearchBeans.isNullOrEmpty() || builder.currentMeshBean ==null ) {
            builder.listener.onActiveError(createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "", ThingDeviceActiveModeEnum.MESH_SUB))
            return
        }
        meshSearchBeans.forEach { item ->
            val data = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(item) ?: return@forEach
            searchResults.add(
                JSON.parseObject(
                    data.scanDeviceBean?.data,
                    SearchDeviceBean::class.java
                )
            )
        }

        // Base timeout, extended by 15 for every device beyond the fifth
        var timeOut = 100
        // For example, 8 parsed devices give 100 + 3 * 15 = 145, while 5 or fewer keep 100.
        if (searchResults.size > 5) {
            timeOut += ((searchResults.size - 5) * 15)
        }
        val activatorBuilder = ThingBlueMeshActivatorBuilder().setSearchDeviceBeans(searchResults)
            .setVersion("1.0")
            .setTimeOut(timeOut)
            .setBlueMeshBean(builder.currentMeshBean)
            .setThingBlueMeshActivatorListener(object :
                IThingBlueMeshActivatorListener {
                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    logActiveStep("onError: mac=${mac},code = $errorCode  msg = $errorMsg ")
                    val activeErrorBean = ThingDeviceActiveErrorBean()
                    activeErrorBean.id = mac
                    activeErrorBean.errMsg = errorMsg
                    activeErrorBean.mode = ThingDeviceActiveModeEnum.MESH_SUB
                    // Code 103 stops the whole activator and is reported even when mac is empty.
                    // Any other code with an empty mac is dropped without a callback.
                    when (errorCode) {
                        "103" -> {
                            blueMeshActivator?.stopActivator()
                            activeErrorBean.errCode = ThingDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                        }

                        else -> {
                            if (TextUtils.isEmpty(mac)) return
                            when (errorCode) {
                                "20019" -> {
                                    activeErrorBean.errCode = ThingDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                                    activeErrorBean.isCanRetry = true
                                }
                                else -> {
                                    activeErrorBean.errCode = errorCode
                                }
                            }
                        }
                    }
                    builder.listener.onActiveError(activeErrorBean)
                }

                // The listener must implement IThingMeshDeviceActiveListener here, or the cast
                // throws ClassCastException.
                override fun onFinish() {
                    (builder.listener as IThingMeshDeviceActiveListener).onFinish()
                }

                override fun onSuccess(mac: String, deviceBean: DeviceBean) {
                    logActiveStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    builder.listener.onActiveSuccess(deviceBean)
                }
            })

        blueMeshActivator = ThingActivatorDeviceCoreKit.blueMeshConfig.newActivator(activatorBuilder)
        blueMeshActivator?.startActivator()
    }


    /**
     * proceedNext runs even if start never created the activator.
     */
    override fun stop() {
        logActiveStepInfo("stop")
        blueMeshActivator?.stopActivator()
        proceedNext()
    }

}
