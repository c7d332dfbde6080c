/*
 * Activates a device over GPRS in two network calls. ActivatorDeviceBusiness.queryDevId resolves a
 * device id from the relation id and the uuid, which fills both of its string slots. The core
 * kit's data instance then fetches the DeviceBean for that id. Bad input and a failure in either
 * request each become a GPRS-mode error bean on builder.listener, while a fetched device goes to
 * onActiveSuccess. stop destroys the business object and then calls proceedNext.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * GPRS激活
 */
class GprsActivator : BaseActiveUseCase() {
    /**
     * Kept as a field so that stop calls onDestroy on the same instance that issued the query.
     */
    private val gprsManager: ActivatorDeviceBusiness = ActivatorDeviceBusiness()
    override fun start(builder: ThingDeviceActiveBuilder) {
        // A relation id of zero or below, or a null or empty uuid, is rejected before any request
        // is made.
        if (builder.relationId <= 0 || builder.uuid.isNullOrEmpty()) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.GPRS
                )
            )
            return
        }

        //gprs网络配网
        gprsManager.queryDevId(
            builder.relationId,
            builder.uuid,
            builder.uuid,
            object : Business.ResultListener<String?> {
                // A null response still yields an error, with empty strings for both code and
                // message.
                override fun onFailure(businessResponse: BusinessResponse?, devId: String?, apiName: String?) {
                    builder.listener.onActiveError(
                        createErrorBean(
                            businessResponse?.errorCode ?: "",
                            businessResponse?.errorMsg ?: "",
                            ThingDeviceActiveModeEnum.GPRS,
                        )
                    )
                }

                override fun onSuccess(businessResponse: BusinessResponse?, devId: String?, apiName: String?) {
                    // A successful response without an id is reported as error 1006 instead of
                    // going on to the device query.
                    if (devId == null) {
                        builder.listener.onActiveError(
                            createErrorBean(
                                "1006",
                                "data is null",
                                ThingDeviceActiveModeEnum.GPRS,
                            )
                        )
                        return
                    }
                    ThingActivatorDeviceCoreKit.getDataInstance()
                        .queryDev(devId, object : IThingDataCallback<DeviceBean> {
                            override fun onSuccess(deviceBean: DeviceBean?) {
                                // A null device produces no callback at all, neither success nor
                                // error.
                                if (deviceBean != null) {
                                    builder.listener.onActiveSuccess(deviceBean)
                                }
                            }

                            override fun onError(errorCode: String?, errorMsg: String?) {
                                builder.listener.onActiveError(
                                    createErrorBean(
                                        errorCode ?: "",
                                        errorMsg ?: "",
                                        ThingDeviceActiveModeEnum.GPRS,
                                    )
                                )
                            }

                        })
                }
            })
    }

    override fun stop() {
        gprsManager.onDestroy()
        proceedNext()
    }
}
