/*
 * Commissions a single Matter device. It checks the builder's common parameters, obtains a token,
 * and starts the Matter activator with this object as the callback. The builder field is stored
 * only once the token step runs, and every callback reaches the listener through it with safe
 * calls. Progress and attestation events are forwarded only when the listener implements
 * IThingMatterThirdPartDeviceActiveExt. On success, the device may get a parent id and a rename
 * before the listener is told.
 */
package unnamed

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ActiveStateEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMatterThirdPartDeviceActiveExt
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.MatterActivatorCallback
import com.calverex.smart.sdk.api.MatterActivatorExtCallback
import com.calverex.smart.sdk.bean.CommissioningParameters
import com.calverex.smart.sdk.bean.DeviceBean

internal class MatterDeviceActiveUseCase : BaseActiveUseCase(), MatterActivatorCallback,
    MatterActivatorExtCallback {

    /**
     * Set inside the token block in start. Callbacks that arrive while it is still null are
     * dropped.
     */
    private var builder: ThingDeviceActiveBuilder? = null

    private val tag = "MatterDeviceActiveUseCase"

    override fun start(builder: ThingDeviceActiveBuilder) {
        logd("start ---- : $builder", tag)
        //验证公共参数
        if (builder.relationId <= 0
            || ThingActivatorDeviceCoreKit.getMatterActivatorInstance() == null
            || builder.timeOut == 0L || builder.matterPayload == null
        ) {
            // A missing space id, activator, payload or timeout fails at once with
            // INVALID_PARAMETER and an empty message, and no token is requested.
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.MATTER
                )
            )
            return
        }
        // Commissioning runs only inside the block passed to getOrCreateToken, which reads
        // builder.token. this.builder is assigned there, not before.
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.MATTER) {
            this.builder = builder
            // timeOut is in seconds and becomes milliseconds, so 60 becomes 60000.
            val build: CommissioningParameters = CommissioningParameters.Builder()
                .spaceId(builder.relationId)
                .connectDeviceResult(builder.connectResult)
                .setupPayload(builder.matterPayload).token(builder.token)
                .timeOut(builder.timeOut * 1000L)
                .ssid(builder.ssid).password(builder.password)
                .gwId(builder.gwId)
                .build()
            // The activator is looked up again here; if it is null at this point, nothing is
            // commissioned and no callback follows.
            ThingActivatorDeviceCoreKit.getMatterActivatorInstance()
                ?.commissionDevice(build, this)
        }
    }

    override fun stop() {
        logActiveStepInfo("stop")
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.cancelActivator()
        proceedNext()
    }

    override fun onCommissioningStatusUpdate(currentState: Int) {
        // State 2 maps to NOCSIGNING, 3 to COMMISSION and 4 to ACTIVATING. Any other value, such
        // as 0, 1 or 5, also reports NOCSIGNING.
        val activeStateEnum = when (currentState) {
            2 -> {
                ActiveStateEnum.COMMISSION_STATE_NOCSIGNING
            }
            3 -> {
                ActiveStateEnum.COMMISSION_STATE_COMMISSION
            }
            4 -> {
                ActiveStateEnum.COMMISSION_STATE_ACTIVATING
            }
            else -> {
                ActiveStateEnum.COMMISSION_STATE_NOCSIGNING
            }
        }
        logi("onCommissioningStatusUpdate : $activeStateEnum", tag)
        if (builder?.listener is IThingMatterThirdPartDeviceActiveExt) {
            (builder?.listener as IThingMatterThirdPartDeviceActiveExt).onDeviceStateUpdate(
                activeStateEnum
            )
        }
    }

    /**
     * A null result produces no report at all.
     */
    override fun onActivatorSuccess(result: DeviceBean?) {
        result?.let {
            logActiveStepInfo("onActivatorSuccess: deviceId = ${it.devId},devName = ${it.name}")
            val gwId = builder?.connectResult?.gwId
            // The parent id is filled only when connectResult has a gwId, the builder's own gwId
            // is empty, and the device is a Matter device. For example, a builder gwId of "" and a
            // connectResult gwId of "g1" give a parentDevId of "g1".
            if (!TextUtils.isEmpty(gwId) && TextUtils.isEmpty(builder?.gwId) && it.isThingMatter){
                logi("parentDevId  = $gwId",tag)
                it.parentDevId = gwId
            }
            // A non-empty deviceName sends the result through renameThenReport, which reports
            // success itself, so the return prevents a second report.
            if (!TextUtils.isEmpty(builder?.deviceName)) {
                renameThenReport(result)
                return
            }
            logw("deviceName is null , not rename device", tag)
            builder?.listener?.onActiveSuccess(result)
        }
    }

    override fun onDeviceAttestationFailed(
        deviceControllerPtr: Long, devicePtr: Long, errorCode: Int
    ) {
        // The attestation failure is logged and forwarded only to listeners with the third-party
        // extension. Other listeners get no notice of it.
        if (builder?.listener is IThingMatterThirdPartDeviceActiveExt) {
            logActiveStepInfo("onDeviceAttestationFailed: deviceControllerPtr = $deviceControllerPtr,devicePtr = $devicePtr,errorCode = $errorCode")
            (builder?.listener as IThingMatterThirdPartDeviceActiveExt).onDeviceAttestationFailed(
                deviceControllerPtr, devicePtr, errorCode
            )
        }
    }

    /**
     * Errors carry the MATTER mode and no uuid.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        logActiveStep("onActiveError: code = $errorCode  msg = $errorMessage ")
        builder?.listener?.onActiveError(
            createErrorBean(
                errorCode, errorMessage, ThingDeviceActiveModeEnum.MATTER
            )
        )
    }

    /**
     * Every path reports onActiveSuccess exactly once: when no device plugin is available, when
     * the rename fails, or when it succeeds. The device's name changes only on a successful
     * rename.
     */
    private fun renameThenReport(deviceBean: DeviceBean) {
        val plugin: IThingDevicePlugin? =
            PluginManager.service(IThingDevicePlugin::class.java)
        if (plugin == null) {
            builder?.listener?.onActiveSuccess(deviceBean)
            return
        }
        val device: IThingDevice = plugin.newDeviceInstance(deviceBean.devId)
        val deviceName: String? = builder?.deviceName
        device.renameDevice(deviceName, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                loge("rename error ,code = $code,error = $error", tag)
                builder?.listener?.onActiveSuccess(deviceBean)
            }

            override fun onSuccess() {
                logi("rename success ,devicename = $deviceName")
                // The local bean is updated to match the server-side rename before it is reported.
                deviceBean.name = deviceName
                builder?.listener?.onActiveSuccess(deviceBean)
            }
        })

    }
}
