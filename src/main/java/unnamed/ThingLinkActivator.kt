/*
 * Turns a group lookup into an activation result in two network steps. start checks relationId,
 * uuid and groupType, then asks ActivatorDeviceBusiness for the device id of that group. On
 * success it queries the device through the core kit's data instance. Each failure along the way
 * becomes an error bean with mode THING_LINK. stop destroys the group query and then calls
 * proceedNext.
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

/**
 * 萬聯網串連活化方式
 *
 * 根據群組資訊獲取DevId後，查詢設備資訊，成功返回設備資訊
 * 活化所需參數：relationId、uuid、groupType
 */
class ThingLinkActivator : BaseActiveUseCase() {
    /**
     * A single query object serves this activator; stop calls onDestroy on this same instance.
     */
    private val groupDeviceQuery = ActivatorDeviceBusiness()

    override fun start(builder: ThingDeviceActiveBuilder) {
        // All three checks must pass. A relationId of 0, or a null or empty uuid or groupType,
        // goes to the else branch's invalid-parameter error and sends no request.
        if (builder.relationId > 0 && !TextUtils.isEmpty(builder.uuid) && !TextUtils.isEmpty(builder.groupType)) {
            groupDeviceQuery.fetchDevIdByGroup(
                builder.relationId,
                builder.uuid,
                builder.groupType,
                object : Business.ResultListener<String?> {
                    override fun onFailure(
                        businessResponse: BusinessResponse?,
                        devId: String?,
                        apiName: String?
                    ) {
                        // A null response gives an empty code and an empty message rather than
                        // null values.
                        builder.listener.onActiveError(
                            createErrorBean(
                                businessResponse?.errorCode ?: "",
                                businessResponse?.errorMsg ?: "",
                                ThingDeviceActiveModeEnum.THING_LINK
                            )
                        )
                    }

                    override fun onSuccess(
                        businessResponse: BusinessResponse?,
                        devId: String?,
                        apiName: String?
                    ) {
                        // A successful call that returns a null id is still reported as an error,
                        // with code 1006, and the device query is skipped.
                        if (null == devId) {
                            builder.listener.onActiveError(
                                createErrorBean(
                                    "1006",
                                    "data is null",
                                    ThingDeviceActiveModeEnum.THING_LINK
                                )
                            )
                            return
                        }
                        ThingActivatorDeviceCoreKit.dataInstance.queryDev(
                            devId,
                            object : IThingDataCallback<DeviceBean?> {
                                override fun onSuccess(result: DeviceBean?) {
                                    // A null device result ends without any callback, so the
                                    // listener hears neither success nor error.
                                    result?.let {
                                        builder.listener.onActiveSuccess(result)
                                    }
                                }

                                override fun onError(code: String?, error: String?) {
                                    // A null code or message from the query becomes an empty
                                    // string.
                                    builder.listener.onActiveError(
                                        createErrorBean(
                                            code ?: "",
                                            error ?: "",
                                            ThingDeviceActiveModeEnum.THING_LINK
                                        )
                                    )
                                }

                            })
                    }
                })
        } else {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.THING_LINK
                )
            )
        }
    }

    override fun stop() {
        // The query is destroyed before proceedNext hands control on.
        groupDeviceQuery.onDestroy()
        proceedNext()
    }
}
