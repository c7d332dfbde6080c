/*
 * Turns the scan settings held in mScanBuilder into a ThingDeviceActiveBuilder set up for EZ
 * activation, or returns null when no token is set. The listener attached to that builder turns
 * activation outcomes into scan events. Errors and limit responses become EZ-tagged failures, and
 * a successful activation becomes a found device. Find and bind notices are dropped.
 */
package unnamed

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

/**
 * Runs EZ activation and reports its results through mScanInnerCallback as scan events.
 */
class EzActiveScanner : ActiveScanUseCase() {

    override fun createActiveBuilder(): ThingDeviceActiveBuilder? {
        with(mScanBuilder) {
            // Nothing is built unless a token is present: both a null and an empty token take this
            // branch, log under the class's simple name and return null.
            if (token.isNullOrEmpty()) {
                loge("token is null", EzActiveScanner::class.java.simpleName)
                return null
            }
            return ThingDeviceActiveBuilder().apply {
                setActiveModel(ThingDeviceActiveModeEnum.EZ)
                // Inside apply the new builder's own ssid, token, context and extensions would shadow
                // the scan settings, so those are named through this@with.
                setSsid(this@with.ssid)
                setPassword(pwd)
                setToken(this@with.token)
                // Integer division truncates the timeout to whole seconds, so 90500 ms becomes 90
                // and any value under 1000 ms becomes 0.
                setTimeOut(millisTimeout / 1000L)
                setContext(this@with.context)
                setExtensions(this@with.extensions)
                setListener(object : IThingDeviceActiveListener {
                    // Find and bind notices raise no scan event, so only error, limit and success
                    // outcomes reach mScanInnerCallback.
                    override fun onFind(devId: String) {}
                    override fun onBind(devId: String) {}
                    override fun onActiveError(thingDeviceActiveErrorBean: ThingDeviceActiveErrorBean) {
                        mScanInnerCallback.onScanFailure(
                            ThingActivatorScanFailureBean(
                                ThingActivatorScanType.EZ,
                                thingDeviceActiveErrorBean.errCode
                            )
                        )
                    }

                    // A limit response is sent as a failure like an error. It also carries the
                    // whole limit bean serialized to a JSON string as a third argument, so detail
                    // beyond the error code reaches the failure report.
                    override fun onActiveLimited(thingDeviceActiveLimitBean: ThingDeviceActiveLimitBean) {
                        mScanInnerCallback.onScanFailure(
                            ThingActivatorScanFailureBean(
                                ThingActivatorScanType.EZ,
                                thingDeviceActiveLimitBean.errorCode,
                                JSON.toJSONString(
                                    thingDeviceActiveLimitBean
                                )
                            )
                        )
                    }

                    // The activated DeviceBean is passed on unchanged as a found device.
                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        mScanInnerCallback.onDeviceFound(deviceBean)
                    }
                })
            }
        }
    }
}
