/*
 * Activates sub-devices through a gateway, serving already-activated ones from a cache first.
 * start looks up each subSearchBean with takeDeviceBean and reports every hit as a success; when
 * every bean hits, the gateway is never contacted. Otherwise start needs gwId. It configures a
 * ThingGwSubDevActivatorBuilder whose listener turns gateway callbacks into success, limit, bind,
 * find and error calls on builder.listener, adds an install-code request when one is given, and
 * starts the resulting activator. stop halts that activator, clears the cache and calls
 * proceedNext, in that order.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SubDevInstallBean

/**
 * 串联子设备配网
 */
class SubDeviceActivator : BaseActiveUseCase() {
    /**
     * Stays null until start passes the cache and gwId checks, so stop skips the activator call in
     * those cases.
     */
    private var activator: IThingActivator? = null
    override fun start(builder: ThingDeviceActiveBuilder) {
        if (!builder.subSearchBeans.isNullOrEmpty()) {
            builder.subSearchBeans.let { subSearchBeans ->
                //1. 从缓存中获取已激活设备
                val listOfDevice = subSearchBeans.mapNotNull { subDeviceBean ->
                    ScanRealDeviceDataDisposeOperator.takeDeviceBean(subDeviceBean)
                }.toList()

                if (listOfDevice.isNotEmpty()) {
                    listOfDevice.forEach {
                        it?.let {
                            logi("getDataFromCache,deviceName = ${it.name} , deviceId = ${it.devId}")
                            builder.listener.onActiveSuccess(it)
                        }
                    }
                }

                //如果缓存中的设备数等于要激活的子设备数，直接返回
                if (listOfDevice.size == builder.subSearchBeans.size && !builder.subSearchBeans.isNullOrEmpty()) {
                    return
                }
            }
        }
        //2. 通过网关激活子设备
        if (builder.gwId.isNullOrEmpty()) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.SUB
                )
            )
            return
        }
        val gwSubDevActivatorBuilder = ThingGwSubDevActivatorBuilder()
            .setDevId(builder.gwId)
            .setTimeOut(builder.timeOut)
            .setExtensions(builder.extensions)
            .setListener(object : IThingSmartActivatorListener {
                /**
                 * 激活成功
                 */
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logActiveStepInfo("onSuccess: deviceBean = ${deviceBean.name}")
                    // A success is forwarded only when addDevice returns true.
                    if (addDevice(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                /**
                 * 激活错误
                 */
                override fun onError(code: String?, error: String?) {
                    logActiveStep("onError: code = $code  msg = $error ")

                    //返回错误码1007时，error为ThingDeviceActiveLimitBean的list
                    if ("1007" == code) {
                        // Each parsed limit bean is set to SUB mode and forwarded only when
                        // addLimitBean accepts it; a null or empty list reports nothing, and the
                        // return still skips onActiveError.
                        val errorBeans =
                            JSON.parseArray(error, ThingDeviceActiveLimitBean::class.java)
                        if (errorBeans != null && errorBeans.isNotEmpty()) {
                            errorBeans.forEach {
                                if (addLimitBean(it)) {
                                    it.mode = ThingDeviceActiveModeEnum.SUB
                                    builder.listener.onActiveLimited(it)
                                }
                            }
                        }
                        return
                    }

                    //返回错误码1008时，error为单个ThingDeviceActiveLimitBean
                    if (isErrorCodeMatch("1008", code)) {
                        // A single limit bean is forwarded when parsing yields one; a null result
                        // reports nothing.
                        val errorBean = JSON.parseObject(
                            error,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        if (errorBean != null) {
                            errorBean.mode = ThingDeviceActiveModeEnum.SUB
                            builder.listener.onActiveLimited(errorBean)
                        }
                        return
                    }

                    //其他错误码，回调onActiveError
                    builder.listener.onActiveError(
                        createErrorBean(
                            code,
                            error,
                            ThingDeviceActiveModeEnum.SUB
                        )
                    )
                }

                /**
                 * 激活信息变化
                 */
                override fun onStep(step: String, data: Any) {
                    /**
                     * 子设备bindId返回结果，回调onBind
                     */
                    if ("device_bind_success" == step) {
                        // The cast requires the bind step's data to be a DeviceBean; any other
                        // type throws ClassCastException.
                        builder.listener.onBind((data as DeviceBean).devId)
                        return
                    }

                    /**
                     * 子设备每被发现一个，都回调onFind
                     */
                    if ("device_find" == step) {
                        // The find step's data is cast to String the same way.
                        builder.listener.onFind(data as String)
                    }
                }
            })
        //扫码配网流程需要设置 type=1 和 installcodeList参数
        if (!builder.installCode.isNullOrEmpty() && !builder.subDevMac.isNullOrEmpty()) {
            val installListBean = SubDevInstallBean()
            installListBean.installcode = builder.installCode
            installListBean.mac = builder.subDevMac
            installListBean.manufaturer_info =
                if (builder.pid.isNullOrEmpty()) "none" else builder.pid
            val installBeans = arrayListOf(installListBean)
            gwSubDevActivatorBuilder.setReqType("scan_code")
            gwSubDevActivatorBuilder.setType(1).setSubInstallCodes(
                installBeans
            )
        }
        // The activator is built only after the install-code settings, so they are part of the
        // request it starts.
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newThingGwActivator()
            .newSubDevActivator(gwSubDevActivatorBuilder)
        activator?.start()
    }

    override fun stop() {
        logActiveStepInfo("stop")
        activator?.stop()
        clearCache()
        proceedNext()
    }
}
