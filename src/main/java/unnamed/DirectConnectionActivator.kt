/*
 * Activates a device through a single cloud activation call. start checks the uuid and the
 * relation id, takes an optional pin and hotspot name from the builder's extensions, and makes the
 * call. Its result goes to the builder's listener, tagged with the DIRECT_CONNECTION mode. The
 * class keeps no state of its own.
 */
package unnamed

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean

class DirectConnectionActivator : BaseActiveUseCase() {
    override fun start(builder: ThingDeviceActiveBuilder) {
        // A blank uuid or a relation id of zero or less fails at once with INVALID_PARAMETER and
        // an empty message, before any network call is made.
        if (TextUtils.isEmpty(builder.uuid) || builder.relationId <= 0) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.DIRECT_CONNECTION
                )
            )
            return
        }

        var pin = ""
        // Both extension values default to an empty string when the key is absent. A present value
        // that is null or not a String makes the cast throw.
        if (builder.extensions != null && builder.extensions.containsKey("pin")) {
            pin = builder.extensions["pin"] as String
        }

        var hotspotName = ""
        if (builder.extensions != null && builder.extensions.containsKey("hotspotName")) {
            hotspotName = builder.extensions["hotspotName"] as String
        }

        // The relation id is sent together with the fixed group type "homeGroup", the configured
        // country code and the device's time zone id.
        ThingActivatorDeviceCoreKit.getActivatorInstance().deviceCloudActivateWithPin(
            builder.uuid,
            "homeGroup",
            builder.relationId,
            ActivatorConfigHolder.getCountryCode(),
            ThingCommonUtil.getTimeZoneId(),
            pin,
            hotspotName,
            object : IThingResultCallback<DeviceBean> {
                override fun onSuccess(result: DeviceBean) {
                    builder.listener?.onActiveSuccess(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    logActiveStep("onError : errorcode = $errorCode,errorMsg = $errorMessage")
                    // Null error fields are replaced with empty strings, so the error bean always
                    // gets non-null text.
                    builder.listener?.onActiveError(
                        createErrorBean(
                            errorCode ?: "",
                            errorMessage ?: "",
                            ThingDeviceActiveModeEnum.DIRECT_CONNECTION
                        )
                    )
                }
            }
        )
    }

    override fun stop() {
        // No activator handle is held here, so stopping only logs and hands control on through
        // proceedNext.
        logActiveStepInfo("stop")
        proceedNext()
    }
}
