/*
 * Provides the shared base for device activation steps that run as interceptors in a request
 * chain. execute stores the chain request and hands its builder to start, proceedNext passes that
 * same request on to the next interceptor, and interrupt halts the chain before calling stop. Two
 * per-run maps remember which limited devices and which activated devices were already seen, and
 * clearCache empties them. getOrCreateToken makes sure the builder carries an activation token
 * before continuing. The error and limit bean helpers build the objects reported to the builder's
 * listener.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.chains.AbsInterceptor
import com.calverex.smart.activator.core.kit.active.chains.IRequest
import com.calverex.smart.activator.core.kit.active.inter.IDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeParallelActivator
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingSmartBroadbandActivator
import com.calverex.smart.sdk.bean.DeviceBean

abstract class BaseActiveUseCase : AbsInterceptor(), IDeviceActiveUseCase {
    /**
     * Set by execute; proceedNext does nothing while it is still null.
     */
    private var request: IRequest? = null
    /**
     * Limited devices already recorded in this run, keyed by uuid, or by id when uuid is empty.
     */
    private var limitBeans = HashMap<String, ThingDeviceActiveLimitBean>()
    /**
     * Devices already recorded in this run, keyed by devId.
     */
    private var deviceBeans = HashMap<String, DeviceBean>()

    fun proceedNext() {
        // Passes the same request that execute stored on to the next interceptor in the chain.
        request?.let { goNext(it) }
    }

    /**
     * Builds the error handed to the listener; id stays null and retry stays off unless the caller
     * passes them.
     */
    fun createErrorBean(
        errorCode: String?, errorMsg: String?, mode: ThingDeviceActiveModeEnum, id: String? = null, needRetry: Boolean = false
    ): ThingDeviceActiveErrorBean {
        val errorBean = ThingDeviceActiveErrorBean()
        errorBean.errCode = errorCode
        errorBean.errMsg = errorMsg
        errorBean.mode = mode
        errorBean.id = id
        errorBean.canRetry = needRetry
        return errorBean
    }

    fun addLimitBean(limitBean: ThingDeviceActiveLimitBean): Boolean {
        // Prefers uuid as the key and falls back to id. Returns false when both are empty or the
        // key is already present, so each limited device is accepted only once per run.
        val bid = if (TextUtils.isEmpty(limitBean.uuid)) limitBean.id else limitBean.uuid
        if (!TextUtils.isEmpty(bid) && !limitBeans.containsKey(bid)) {
            limitBeans[bid] = limitBean
            return true
        }
        return false
    }

    fun addDevice(deviceBean: DeviceBean): Boolean {
        // Returns true only the first time a devId is seen; a later bean with the same devId is
        // neither stored nor allowed to replace the first.
        return if (!deviceBeans.containsKey(deviceBean.devId)) {
            deviceBeans[deviceBean.devId] = deviceBean
            true
        } else {
            false
        }
    }

    fun logActiveStep(msg: String) {
        logi("activeStep --- $msg", javaClass.simpleName)
    }

    fun createLimitBean(
        configErrorBean: ConfigErrorBean, uuid: String?, mode: ThingDeviceActiveModeEnum
    ): ThingDeviceActiveLimitBean? {
        val limitBean = ThingDeviceActiveLimitBean()
        // relyCloud is set only when the error reports it and both the icon URL and the name are
        // non-empty.
        if (configErrorBean.relyCloud && !TextUtils.isEmpty(configErrorBean.iconUrl) && !TextUtils.isEmpty(configErrorBean.name)) {
            limitBean.relyCloud = true
        }
        // Only the two binding error codes or a cloud-reliant result produce a limit bean; any
        // other error yields null.
        if (TextUtils.equals(configErrorBean.errorCode, "DEVICE_ALREADY_BIND") || TextUtils.equals(
                configErrorBean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND"
            ) || limitBean.relyCloud
        ) {
            limitBean.errorCode = configErrorBean.errorCode
            limitBean.errorMsg = configErrorBean.errorMsg
            limitBean.iconUrl = configErrorBean.iconUrl
            limitBean.id = configErrorBean.devId
            limitBean.name = configErrorBean.name
            // The uuid carried by the error wins, and the caller's uuid is only a fallback.
            limitBean.uuid = if (configErrorBean.uuid != null) configErrorBean.uuid else uuid
            limitBean.mode = mode
            return limitBean
        } else {
            return null
        }
    }

    fun clearCache() {
        // Clears the two de-duplication maps only; the stored request stays.
        limitBeans.clear()
        deviceBeans.clear()
    }

    fun getOrCreateToken(
        builder: ThingDeviceActiveBuilder, mode: ThingDeviceActiveModeEnum, pid: String = "", successCallBack: () -> Unit
    ) {
        // A token already on the builder is reused without any request.
        val token = builder.token
        val relationId = builder.relationId
        val callback = builder.listener

        logi("BaseActiveUseCase --- getOrCreateToken --- current Token = $token")
        if (TextUtils.isEmpty(token)) {
            // A non-empty pid selects the token request that includes the product ID; the default
            // empty pid uses the request with the relation ID alone.
            if (!TextUtils.isEmpty(pid)) {
                ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(
                    relationId, pid, object : IThingActivatorGetToken {
                        override fun onSuccess(token: String?) {
                            // An empty token counts as a failure: the listener gets
                            // GET_TOKEN_FAILURE with an empty message, and successCallBack is not
                            // run.
                            if (TextUtils.isEmpty(token)) {
                                loge("onSuccess --- token is null")
                                callback.onActiveError(
                                    createErrorBean(
                                        ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode, "", mode
                                    )
                                )
                                return
                            }
                            // Storing the token on the builder lets later calls with the same
                            // builder skip the request.
                            builder.token = token
                            successCallBack()
                        }

                        override fun onFailure(errorCode: String?, errorMsg: String?) {
                            loge("onFailure --- errorCode = $errorCode , errorMsg = $errorMsg")
                            callback.onActiveError(
                                createErrorBean(
                                    ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode, "", mode
                                )
                            )
                        }

                    })
            } else {
                ThingActivatorDeviceCoreKit.getActivatorInstance().getActivatorToken(
                    relationId, object : IThingActivatorGetToken {
                        override fun onSuccess(token: String?) {
                            if (TextUtils.isEmpty(token)) {
                                loge("onSuccess --- token is null")
                                callback.onActiveError(
                                    createErrorBean(
                                        ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode, "", mode
                                    )
                                )
                                return
                            }
                            builder.token = token
                            successCallBack()
                        }

                        override fun onFailure(errorCode: String?, errorMsg: String?) {
                            loge("onFailure --- errorCode = $errorCode , errorMsg = $errorMsg")
                            callback.onActiveError(
                                createErrorBean(
                                    ThingDeviceActiveErrorCode.GET_TOKEN_FAILURE.errorCode, "", mode
                                )
                            )
                        }

                    })
            }
        } else {
            // Runs immediately within this call, whereas after a fetch it runs only from
            // onSuccess.
            successCallBack()
        }
    }

    fun isErrorCodeMatch(fixedErrorCode: String, inputErrorCode: String?): Boolean {
        // A null input code never matches.
        inputErrorCode?.let {
            if (fixedErrorCode == it) {
                return true
            }
        }
        return false
    }

    /** The batch BLE+Wi-Fi activator of the SDK, for use cases that pair several devices at once. */
    fun createParallelActivator(): IMultiModeParallelActivator =
        ThingActivatorDeviceCoreKit.getActivator().newMultiModeParallelActivator()

    /** The broadband router activator of the SDK. */
    fun createBroadbandActivator(): IThingSmartBroadbandActivator =
        ThingActivatorDeviceCoreKit.getActivator().newBroadbandActivator()

    fun logActiveStepInfo(msg: String) {
        logi("activeStep --- $msg", this::class.java.simpleName)
    }

    override fun execute(request: IRequest) {
        // Stored before start, so a proceedNext made during start already has the request.
        this.request = request
        start(request.getBuilder())
    }

    override fun interrupt() {
        // The chain is told to stop first, so the proceedNext in stop() cannot start the next step.
        this.goNextStop()
        stop()
    }
}
