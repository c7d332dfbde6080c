/*
 * Completes a virtual-mode activation by asking the server for a device id tied to the builder's
 * relation id, product id and token, then loading that device and handing it to the builder's
 * listener. Control runs through two nested callbacks: first the id lookup on
 * ActivatorDeviceBusiness, then queryDev on the core kit's data instance. A failure at either
 * stage, or invalid input, reaches the listener as onActiveError tagged VIRTUAL. stop releases the
 * loader and then calls proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

class VirtualActiveUseCase : BaseActiveUseCase() {

    private val loader = ActivatorDeviceBusiness()

    override fun start(builder: ThingDeviceActiveBuilder) {
        // All three inputs are required: relationId above zero plus a non-empty token and pid. For
        // example, relationId 0 skips the network call and reports INVALID_PARAMETER with an empty
        // message.
        if (builder.relationId > 0 &&
            !TextUtils.isEmpty(builder.token) &&
            !TextUtils.isEmpty(builder.pid)
        ) {
            loader.fetchDevIdByToken(
                builder.relationId,
                builder.pid,
                builder.token,
                object : Business.ResultListener<String?> {

                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: String?,
                        apiName: String?
                    ) {
                        // Missing response fields become empty strings, so the error bean never
                        // receives a null code or message.
                        builder.listener.onActiveError(
                            createErrorBean(
                                bizResponse?.errorCode ?: "",
                                bizResponse?.errorMsg ?: "",
                                ThingDeviceActiveModeEnum.VIRTUAL
                            )
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        devId: String?,
                        apiName: String?
                    ) {
                        // A successful lookup without an id is reported as error 1006 instead of
                        // querying a null device.
                        if (devId == null) {
                            builder.listener.onActiveError(
                                createErrorBean(
                                    "1006", "devId is null",
                                    ThingDeviceActiveModeEnum.VIRTUAL
                                )
                            )
                        } else {
                            ThingActivatorDeviceCoreKit.dataInstance.queryDev(devId, object : IThingDataCallback<DeviceBean> {
                                override fun onSuccess(deviceBean: DeviceBean?) {
                                    // A null DeviceBean on success is dropped silently, and
                                    // neither onActiveSuccess nor onActiveError is called.
                                    deviceBean?.run {
                                        builder.listener.onActiveSuccess(this)
                                    }
                                }

                                override fun onError(errorCode: String?, errorMsg: String?) {
                                    builder.listener.onActiveError(
                                        createErrorBean(
                                            errorCode ?: "",
                                            errorMsg ?: "",
                                            ThingDeviceActiveModeEnum.VIRTUAL
                                        )
                                    )
                                }

                            })
                        }
                    }
                }
            )
        } else {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "", ThingDeviceActiveModeEnum.VIRTUAL
                )
            )
        }
    }

    override fun stop() {
        // Releases the business loader first, then calls the base class's proceedNext.
        loader.onDestroy()
        proceedNext()
    }
}
