/*
 * Runs 4G gateway activation. start checks the token, builds an IThingActivator in
 * THING_4G_GATEWAY model with APN settings taken from builder.apnInfoActiveBean, and starts it.
 * Its listener forwards successes, errors, "1007" limit beans and two step events to
 * builder.listener, tagging beans THING_4G_GW. stop stops the activator and then calls clearCache
 * and proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.enums.ActivatorModelEnum

class Thing4GGatewayActiveUsecase : BaseActiveUseCase() {

    /**
     * Created and started in start; it is null before that, or when newActivator returns null.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Only the token is checked here. A null or empty token is reported as INVALID_PARAMETER,
        // and no activator is created.
        if (TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.THING_4G_GW
                )
            )
            return
        }
        val listener = object : IThingSmartActivatorListener {
            override fun onError(errorCode: String?, errorMsg: String?) {
                logActiveStep("Thing4GGateway onError : errorcode = $errorCode,errorMsg = $errorMsg")
                // For "1007", errorMsg is parsed as a JSON array of limit beans; each bean that
                // addLimitBean accepts is tagged THING_4G_GW and sent to onActiveLimited. Any
                // other code becomes an error bean.
                if ("1007" == errorCode) {
                    val limitBeanList = JSON.parseArray(
                        errorMsg,
                        ThingDeviceActiveLimitBean::class.java
                    )
                    if (!limitBeanList.isNullOrEmpty()) {
                        for (limitBean in limitBeanList) {
                            if (addLimitBean(limitBean)) {
                                limitBean.mode = ThingDeviceActiveModeEnum.THING_4G_GW
                                builder.listener.onActiveLimited(limitBean)
                            }
                        }
                    }
                } else {
                    builder.listener.onActiveError(
                        createErrorBean(
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.THING_4G_GW
                        )
                    )
                }
            }

            override fun onActiveSuccess(devResp: DeviceBean) {
                logActiveStepInfo("Thing4GGateway onSuccess: deviceBean = ${devResp.name}")
                // Success is forwarded only when addDevice returns true.
                if (addDevice(devResp)) {
                    builder.listener.onActiveSuccess(devResp)
                }
            }

            // Both handled steps carry a String: "device_find" is passed to onBind and
            // "AP_CFG_4G_START_DIAL_UP" to onFind. Other steps are only logged.
            override fun onStep(step: String, bean: Any) {
                logActiveStepInfo("Thing4GGateway onStep, step: $step，$bean")
                if (step == "device_find") {
                    builder.listener.onBind(bean as String)
                } else if (step == "AP_CFG_4G_START_DIAL_UP") {
                    builder.listener.onFind(bean as String)
                }
            }

            // Pause states are only logged and are not passed on to the listener.
            override fun onActivatorStatePauseCallback(state: PauseStateData?) {
                logActiveStepInfo("onActivatorStatePauseCallback, state: $state")
            }
        }
        val apnInfoActiveBean = builder.apnInfoActiveBean
        // APN values are logged when present, with the password written as *** instead of its
        // value.
        if (apnInfoActiveBean != null) {
            logi("Thing4GGateway apnInfoActiveBean:apnCompany:${apnInfoActiveBean.apnCompany},apnName:${apnInfoActiveBean.apnName},apnUsername:${apnInfoActiveBean.apnUsername},apnPwd:***")
        }
        // Without an apnInfoActiveBean, the safe calls pass null for operator, APN name, username
        // and password.
        val activatorBuilder = ActivatorBuilder()
            .setContext(builder.context)
            .setOper(builder.apnInfoActiveBean?.apnCompany)
            .setApn(builder.apnInfoActiveBean?.apnName)
            .setUsername(builder.apnInfoActiveBean?.apnUsername)
            .setPassword(builder.apnInfoActiveBean?.apnPwd)
            .setActivatorModel(ActivatorModelEnum.THING_4G_GATEWAY)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setSecurityConfig(builder.securityConfig)
            .setListener(listener)

        // newActivator may return null, so the safe call below starts nothing in that case.
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newActivator(activatorBuilder)
        activator?.start()
    }

    /**
     * clearCache and proceedNext run even when no activator was created.
     */
    override fun stop() {
        logActiveStepInfo("Thing4GGateway stop")
        activator?.stop()
        clearCache()
        proceedNext()
    }
}
