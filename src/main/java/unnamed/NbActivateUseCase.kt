/*
 * Binds an NB device in three steps. First it checks uuid and relationId. Then it asks the server
 * for a device id tied to that relation, and finally it loads the device with queryDev. Every
 * failure reaches builder.listener as an NB-mode error bean, and success passes the queried
 * DeviceBean unchanged. bindHelper holds the request state, and stop destroys it before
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
import org.json.JSONObject

/**
 * 绑定 NB 设备：获取 devId → queryDev → 返回 DeviceBean。
 */
class NbActivateUseCase : BaseActiveUseCase() {

    /**
     * Destroyed in stop, which ends any pending fetch through onDestroy.
     */
    private val bindHelper = ActivatorDeviceBusiness()

    override fun start(builder: ThingDeviceActiveBuilder) {
        // relationId must be positive. A zero or negative value is rejected the same way as an
        // empty uuid.
        if (TextUtils.isEmpty(builder.uuid) || builder.relationId <= 0L) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    mode = ThingDeviceActiveModeEnum.NB
                )
            )
            return
        }

        bindHelper.fetchDevIdWithRelation(
            builder.uuid!!,
            builder.relationId,
            object : Business.ResultListener<String?> {
                // A null errResp gives an empty code and message.
                override fun onFailure(errResp: BusinessResponse?, bizResult: String?, apiName: String?) {
                    builder.listener.onActiveError(
                        createErrorBean(
                            errResp?.errorCode ?: "",
                            errResp?.errorMsg ?: "",
                            ThingDeviceActiveModeEnum.NB
                        )
                    )
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                    // bizResult must hold a JSON object; org.json throws on anything else, and then
                    // no listener callback runs.
                    val resultObj = JSONObject(bizResult)
                    // A body is treated as an error only when both keys are present. With just one
                    // of them, processing falls through to the devId lookup.
                    if (resultObj.has("errorCode") && resultObj.has("errorMsg")) {
                        val errorCode = resultObj.getString("errorCode")
                        val errorMsg = resultObj.getString("errorMsg")
                        logActiveStep("bindnb --- onError: errorCode = $errorCode  errorMsg = $errorMsg ")
                        builder.listener.onActiveError(
                            createErrorBean(errorCode ?: "", errorMsg ?: "", ThingDeviceActiveModeEnum.NB)
                        )
                        return
                    }

                    // org.json's getString throws when "devId" is absent, so the "1006" branch
                    // below runs only when devId is present but empty.
                    val devId = resultObj.getString("devId") ?: ""
                    if (TextUtils.isEmpty(devId)) {
                        logActiveStep("bindnb --- onError: no id ")
                        builder.listener.onActiveError(
                            createErrorBean("1006", "data is null", ThingDeviceActiveModeEnum.NB)
                        )
                        return
                    }

                    // The queried bean goes to the listener as is. Query errors pass a null code
                    // or message on as empty strings.
                    ThingActivatorDeviceCoreKit.dataInstance.queryDev(devId, object : IThingDataCallback<DeviceBean> {
                        override fun onSuccess(deviceBean: DeviceBean) {
                            logActiveStepInfo("queryDev --- onSuccess: deviceBean = ${deviceBean.name}")
                            builder.listener.onActiveSuccess(deviceBean)
                        }

                        override fun onError(code: String?, msg: String?) {
                            logActiveStep("queryDev --- onError: errorCode = $code  errorMsg = $msg ")
                            builder.listener.onActiveError(
                                createErrorBean(code ?: "", msg ?: "", ThingDeviceActiveModeEnum.NB)
                            )
                        }
                    })
                }
            }
        )
    }

    /**
     * proceedNext runs after the helper is destroyed, whether or not a bind is in progress.
     */
    override fun stop() {
        logActiveStepInfo("stop")
        bindHelper.onDestroy()
        proceedNext()
    }
}
