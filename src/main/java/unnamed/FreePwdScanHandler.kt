/*
 * Builds the free-pass activation builder for a scan from the state of mScanBuilder. It returns
 * null, and logs the reason, when the token or the free-password device id list is missing.
 * Otherwise the builder's listener passes activated devices to mScanInnerCallback and wraps errors
 * as FREE_PWD scan failures that carry the error code. Find, bind and limit events are ignored.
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

class FreePwdScanHandler : ActiveScanUseCase() {

    /**
     * A null result means that nothing can be activated, because the token or the id list is
     * missing.
     */
    override fun createActiveBuilder(): ThingDeviceActiveBuilder? {
        val token = mScanBuilder.token
        if (token.isNullOrEmpty()) {
            loge("token is null", FreePwdScanHandler::class.java.simpleName)
            return null
        }

        val freePwdIdList = mScanBuilder.freePwdIdList
        if (freePwdIdList.isNullOrEmpty()) {
            loge("devIdList is null", FreePwdScanHandler::class.java.simpleName)
            return null
        }

        return ThingDeviceActiveBuilder()
            .setActiveModel(ThingDeviceActiveModeEnum.FREE_PASS)
            .setToken(mScanBuilder.token)
            .setDevList(mScanBuilder.freePwdIdList)
            .setTimeOut(mScanBuilder.millisTimeout / 1000)
            .setContext(mScanBuilder.context)
            .setListener(object : IThingDeviceActiveListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    mScanInnerCallback.onDeviceActivated(deviceBean)
                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    mScanInnerCallback.onScanFailure(
                        ThingActivatorScanFailureBean(
                            ThingActivatorScanType.FREE_PWD, errorBean.errCode
                        )
                    )
                }

                override fun onFind(devId: String) {
                }

                override fun onBind(devId: String) {
                }

                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                }
            })
    }
}
