package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean

public class SubDeviceScanHandler : ActiveScanUseCase() {
    /**
     * Requires only gwId. Unlike GwRouterDeviceActivator, it sets no token or context. A null or
     * empty gwId is logged and returns null, so no activation starts.
     */
    override fun createActiveBuilder(): ThingDeviceActiveBuilder? {
        if (TextUtils.isEmpty(mScanBuilder.gwId)) {
            loge("gwid is null")
            return null
        }
        return ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.SUB)
            .setTimeOut(mScanBuilder.millisTimeout / 1000)
            .setGwId(mScanBuilder.gwId)
            .setExtensions(mScanBuilder.extensions)
            .setListener(object : IThingDeviceActiveListener {
                override fun onFind(devId: String) {
                }

                override fun onBind(devId: String) {
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    mScanInnerCallback.onDeviceBound(deviceBean)
                }

                // Limit failures carry the whole limitBean, serialized with fastjson, as the third
                // argument. Plain errors carry only errCode.
                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                    mScanInnerCallback.onScanFailure(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.SUB,
                            limitBean.errorCode,
                            JSON.toJSONString(limitBean)
                        )
                    )
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    mScanInnerCallback.onScanFailure(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.SUB, errorBean.errCode
                        )
                    )
                }

            })
    }
}
