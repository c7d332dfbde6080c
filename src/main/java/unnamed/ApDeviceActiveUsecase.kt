/*
 * Runs AP-mode device activation by building an IThingActivator from a ThingDeviceActiveBuilder
 * and turning its callbacks into calls on builder.listener. start must run first, because it
 * stores the activator that requestWifiList, resumeActive and stop use, and each of them skips the
 * activator call while it is null. Errors with code "1007" are parsed as a list of limit beans and
 * reported through onActiveLimited. Other errors go to onActiveError as error beans tagged AP.
 * stop stops the activator and then calls clearCache and proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.home.sdk.bean.ApHandlerBean
import com.calverex.smart.home.sdk.bean.WiFiInfoBean
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartAPSendInfoListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.enums.ActivatorModelEnum

class ApDeviceActiveUsecase : BaseActiveUseCase(), IDeviceActiveResumeExt {

    /**
     * Set by start; it stays null before that, or when newActivator returns null, and then the
     * other overrides skip their activator calls.
     */
    private var activator: IThingActivator? = null

    /**
     * Copies ssid, rssi and sec from each SDK Wi-Fi entry into a ThingActiveWifiInfoBean. A null
     * or empty list gives an empty list, and null entries are dropped, so [a, null, b] yields two
     * beans.
     */
    fun convertWifiList(wifiList: List<WiFiInfoBean?>?): List<ThingActiveWifiInfoBean> {
        return if (wifiList.isNullOrEmpty()) {
            emptyList<ThingActiveWifiInfoBean>()
        } else {
            wifiList.filterNotNull().map {
                ThingActiveWifiInfoBean(it.ssid, it.rssi, it.sec)
            }
        }
    }

    /**
     * Asks the current activator for nearby Wi-Fi networks, using the size and timeout from
     * requestBean. If start has not created an activator, callback is never called.
     */
    override fun requestWifiList(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse<List<ThingActiveWifiInfoBean>>,
    ) {
        activator?.queryWifiList(
            ApHandlerBean.Builder().setSize(requestBean.size)
                .setTimeout(requestBean.timeout).build(),
            object : IThingResultCallback<List<WiFiInfoBean?>?> {
                override fun onSuccess(result: List<WiFiInfoBean?>?) {
                    callback.onSuccess(convertWifiList(result))
                }

                override fun onError(code: String?, errorMsg: String?) {
                    callback.onError(code, errorMsg)
                }
            })
    }

    /**
     * Hands the ssid and pwd from builder to resumeAPConfigWifi, so the activator made by start
     * can continue a paused AP configuration.
     */
    override fun resumeActive(builder: ThingResumeActiveBuilder) {
        val apHandlerBean = ApHandlerBean.Builder()
            .setSsid(builder.ssid)
            .setPassword(builder.pwd).build()
        activator?.resumeAPConfigWifi(apHandlerBean)
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A null or empty ssid or token ends start with INVALID_PARAMETER before any activator is
        // built, so activator keeps whatever value it had.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.AP
                )
            )
            return
        }
        val thingSmartActivatorListener = object : IThingSmartAPSendInfoListener {

            override fun onError(errorCode: String?, errorMsg: String?) {
                logActiveStep("onError : errorcode = ${errorCode},errorMsg = ${errorMsg}")
                // For "1007", errorMsg is read as a JSON array of ThingDeviceActiveLimitBean. Each
                // bean is tagged AP and forwarded only when addLimitBean returns true; a null or
                // empty array reports nothing.
                if ("1007" == errorCode) {
                    val limitBeanList = JSON.parseArray(
                        errorMsg,
                        ThingDeviceActiveLimitBean::class.java
                    )
                    if (!limitBeanList.isNullOrEmpty()) {
                        for (limitBean in limitBeanList) {
                            if (addLimitBean(limitBean)) {
                                limitBean.mode = ThingDeviceActiveModeEnum.AP
                                builder.listener.onActiveLimited(limitBean)
                            }
                        }
                    }
                } else {
                    builder.listener.onActiveError(
                        createErrorBean(
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.AP
                        )
                    )
                }
            }


            // The device reaches the listener only if addDevice returns true.
            override fun onActiveSuccess(devResp: DeviceBean) {
                logActiveStepInfo("onSuccess: deviceBean = ${devResp.name}")
                if (addDevice(devResp)) {
                    builder.listener.onActiveSuccess(devResp)
                }
            }

            // Maps SDK step names onto listener events. "device_bind_success" carries a DeviceBean
            // whose devId goes to onBind, and "device_find" carries a String for onFind; every
            // other step is ignored.
            override fun onStep(step: String, bean: Any) {
                if (step == "device_bind_success") {
                    builder.listener.onBind((bean as DeviceBean).devId)
                } else if (step == "device_find") {
                    builder.listener.onFind(bean as String)
                }
            }

            override fun didPassWIFIToSecurityLevelDeviceWithUUID(securityLevel: Int, uuid: String?) {
                // do nothing
            }

            // Copies the pause state into a ThingActivatorPauseStateBean, using an empty uuid when
            // it is null. The bean is delivered only if the listener also implements
            // IThingDeviceStatePauseActiveListener.
            override fun onActivatorStatePauseCallback(state: PauseStateData?) {
                logActiveStepInfo("onActivatorStatePauseCallback, state: $state")
                super.onActivatorStatePauseCallback(state)
                val data = ThingActivatorPauseStateBean(
                    state!!.uuid ?: "",
                    state.configStage,
                    state.status
                )
                if (builder.listener is IThingDeviceStatePauseActiveListener) {
                    (builder.listener as IThingDeviceStatePauseActiveListener).onActivatorStatePauseCallback(
                        data
                    )
                }
            }

        }

        // password, extensions and securityConfig are passed through as given; only ssid and token
        // were checked above.
        val activatorBuilder = ActivatorBuilder()
            .setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setActivatorModel(ActivatorModelEnum.THING_AP)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setExtendsData(builder.extensions)
            .setSecurityConfig(builder.securityConfig)
            .setListener(thingSmartActivatorListener)
        // start() runs only when newActivator returns an instance; a null result leaves activator
        // null.
        activator =
            ThingActivatorDeviceCoreKit.getActivatorInstance().newActivator(activatorBuilder)?.apply {
                start()
            }
    }

    /**
     * Stops the activator if there is one, while clearCache and proceedNext run in every case.
     */
    override fun stop() {
        logActiveStepInfo("stop")
        activator?.stop()
        clearCache()
        proceedNext()
    }
}
