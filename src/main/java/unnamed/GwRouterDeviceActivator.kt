/*
 * Pairs gateway-router devices by building a GW_ROUTER activation request from the scan builder it
 * inherits from ActiveScanUseCase. A missing or empty token or router id list makes
 * createActiveBuilder log and return null. When a builder is made, success reports go to
 * onDeviceRemoved on the inner callback and errors go to onScanFailure, while find, bind and limit
 * events are ignored.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean

public class GwRouterDeviceActivator : ActiveScanUseCase() {
    override fun createActiveBuilder(): ThingDeviceActiveBuilder? {
        // Returns null with no builder when the token is null or empty.
        val token = mScanBuilder.token
        if (token.isNullOrEmpty()) {
            loge("token is null", GwRouterDeviceActivator::class.java.simpleName)
            return null
        }
        // Returns null if the router id list is null or empty, which is checked after the token.
        val gwRouterIdList = mScanBuilder.gwRouterIdList
        if (gwRouterIdList.isNullOrEmpty()) {
            loge("devIdList is null", GwRouterDeviceActivator::class.java.simpleName)
            return null
        }
        return ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.GW_ROUTER)
            .setToken(mScanBuilder.token)
            .setDevList(mScanBuilder.gwRouterIdList)
            .setTimeOut(mScanBuilder.millisTimeout / 1000)
            .setContext(mScanBuilder.context)
            .setListener(object : IThingDeviceActiveListener {
                // Find, bind and limit events are left empty, so they reach no callback.
                override fun onFind(devId: String) {
                }

                override fun onBind(devId: String) {
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // A successful activation is reported through onDeviceRemoved, passing the
                    // activated DeviceBean.
                    mScanInnerCallback.onDeviceRemoved(deviceBean)
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    // Puts the error code into a failure bean tagged with the GW_ROUTER scan type.
                    mScanInnerCallback.onScanFailure(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.GW_ROUTER, errorBean.errCode
                        )
                    )
                }
            })
    }
}
