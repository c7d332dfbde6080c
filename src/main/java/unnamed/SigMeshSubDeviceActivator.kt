/*
 * Activates SIG Mesh sub-devices over Bluetooth and can add more devices to a running activation.
 * start requires meshSearchBeans and sigmeshNetwork and converts the scan beans with the companion
 * helper. It sizes the timeout by device count and starts an SDK activator whose listener maps
 * per-MAC errors, successes and the finish event onto builder.listener. resumeActive runs the same
 * conversion and appends the results to that activator, so it has effect only after start has
 * created it. stop halts the activator and calls proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean
import com.calverex.smart.android.blemesh.builder.ThingSigMeshActivatorBuilder
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.DeviceBean

class SigMeshSubDeviceActivator : BaseActiveUseCase(), IDeviceActiveResumeExt {

    /**
     * Null until start passes its parameter check; afterwards it is shared by resumeActive, the
     * 103 error branch and stop.
     */
    private var blueMeshActivator: IThingBlueMeshActivator? = null


    /**
     * Only logs; callback is never invoked, so a caller waiting on it gets no result.
     */
    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse<List<ThingActiveWifiInfoBean>?>) {
        loge("sigmesh sub active dont have requestWifiList method !!!")
    }

    override fun resumeActive(builder: ThingResumeActiveBuilder) {
        val discoverDeviceList = builder.discoverDeviceList
        // For a null or empty list nothing is appended and the problem is only logged.
        if (discoverDeviceList.isNullOrEmpty()) {
            loge("sigmesh sub resumeActive builder.discoverDeviceList is null or empty!!!")
            return
        }
        val searchDeviceBeanList = discoverDeviceList.convertToSearchBeans()
        logi("resumeActive searchDeviceBeanList = $searchDeviceBeanList")
        // If start has not created the activator yet, the ?. call drops these devices without any
        // callback.
        blueMeshActivator?.append(searchDeviceBeanList)
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        val meshSearchBeans = builder.meshSearchBeans
        val sigMeshBean = builder.sigmeshNetwork
        if (meshSearchBeans.isNullOrEmpty() || sigMeshBean == null) {
            builder.listener.onActiveError(createErrorBean(
                ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                ThingDeviceActiveModeEnum.SIGMESH_SUB
            ))
            return
        }
        val searchBeans = meshSearchBeans.convertToSearchBeans()
        logd("mSigmeshSubList =  $searchBeans")

        //超时时间：设备不超过3个时为100，超过3个的每多一个设备再加30
        val timeout = if (builder.meshSearchBeans.size > 3) 100 + (builder.meshSearchBeans.size - 3) * 30 else 100
        // The timeout counts builder.meshSearchBeans, not searchBeans, so entries dropped during
        // conversion still add time. For example, 5 beans give 100 + 2 × 30 = 160, while 3 or
        // fewer give 100.
        val sigMeshBuilder = ThingSigMeshActivatorBuilder()
            .setSearchDeviceBeans(searchBeans)
            .setSigMeshBean(sigMeshBean)
            .setTimeOut(timeout)
            .setThingBlueMeshActivatorListener(object : IThingBlueMeshActivatorListener {
                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    logActiveStep("onActiveError: mac = $mac,code = $errorCode  msg = $errorMsg ")
                    // Limit errors arrive as either 13019 or CloudError_13019. errorMsg is then
                    // parsed as a single limit bean, not an array as in the gateway flow, tagged
                    // SIGMESH_SUB and sent to onActiveLimited. A null parse sends nothing.
                    if (isErrorCodeMatch(
                            "13019",
                            errorCode
                        ) || isErrorCodeMatch("CloudError_13019", errorCode)
                    ) {
                        JSON.parseObject(errorMsg, ThingDeviceActiveLimitBean::class.java)?.let {
                            it.mode = ThingDeviceActiveModeEnum.SIGMESH_SUB
                            builder.listener.onActiveLimited(it)
                        }
                    } else {
                        val bean = ThingDeviceActiveErrorBean()
                        // The id is the MAC without colons, lowercased; for example,
                        // AA:BB:CC:DD:EE:FF becomes aabbccddeeff.
                        bean.id = mac.replace(":", "").lowercase()
                        bean.errMsg = errorMsg
                        bean.mode = ThingDeviceActiveModeEnum.SIGMESH_SUB
                        // Code 103 stops the whole activator and is reported as
                        // BUSINESS_NETWORK_ERROR, even when mac is empty.
                        if (errorCode == "103") {
                            blueMeshActivator?.stopActivator()
                            bean.errCode =
                                ThingDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                        } else {
                            // Any other error with an empty mac is dropped without a callback.
                            if (TextUtils.isEmpty(mac)) return
                            // 20019 becomes MESH_FAILURE_CAN_RETRY with canRetry set; every other
                            // code is passed on unchanged.
                            if (errorCode == "20019") {
                                bean.errCode =
                                    ThingDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                                bean.canRetry = true
                            } else {
                                bean.errCode = errorCode
                            }
                        }
                        builder.listener.onActiveError(bean)
                    }
                }

                override fun onSuccess(mac: String, deviceBean: DeviceBean) {
                    logActiveStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    // The bean and its mac go to DeviceBeanCopier.copyWithMac and its return value
                    // is forwarded; unlike the gateway flow, no addDevice check is made.
                    builder.listener.onActiveSuccess(DeviceBeanCopier.copyWithMac(deviceBean, deviceBean.mac))
                }

                override fun onFinish() {
                    // onFinish is forwarded only to listeners that implement
                    // IThingMeshDeviceActiveListener; other listeners get no end signal.
                    if (builder.listener is IThingMeshDeviceActiveListener) {
                        (builder.listener as IThingMeshDeviceActiveListener).onFinish()
                    }
                }
            })

        blueMeshActivator = ThingActivatorDeviceCoreKit.getBlueMeshConfig()
            .newSigActivator(sigMeshBuilder)
        blueMeshActivator?.startActivator()
        logd(" sdk startActivator ---- ")
    }

    override fun stop() {
        logActiveStepInfo("stop")
        // Unlike the gateway flow, stop does not call clearCache before proceedNext.
        blueMeshActivator?.stopActivator()
        proceedNext()
    }

    companion object {
        /**
         * Each scan bean goes through getDiscoverDeviceData, and beans for which it returns null
         * are skipped. For the rest, scanDeviceBean's data string is parsed as JSON into
         * SigMeshSearchDeviceBean.
         */
        private fun List<ThingActivatorScanDeviceBean>.convertToSearchBeans(): List<SearchDeviceBean> {
            val searchBeans = mutableListOf<SearchDeviceBean>()
            forEach {
                val data = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(it)
                if (data != null) {
                    val scanDeviceBean = data.scanDeviceBean
                    val bean = JSON.parseObject(
                        scanDeviceBean?.data,
                        SigMeshSearchDeviceBean::class.java
                    )
                    // At most one entry is added per input bean, so the result is never longer
                    // than the input list.
                    searchBeans.add(bean)
                }
            }
            return searchBeans
        }
    }
}
