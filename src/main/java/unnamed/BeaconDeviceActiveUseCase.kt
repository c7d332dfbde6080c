/*
 * Collects the scan records behind the builder's mesh search beans and hands them to the BLE
 * activator as one batch beacon activation. The activator then reports per-device failures,
 * successes and a final finish to the builder's listener. The scanDeviceBeans list is filled by
 * start and read again by stop(), so stop() cancels every device that start queued. onFinish
 * relies on the listener also being an IThingMeshDeviceActiveListener.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.ActivateBLEDeviceListener
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Description : 批量激活信标设备
 */
internal class BeaconDeviceActiveUseCase : BaseActiveUseCase(), IDeviceActiveStopExt {

    /**
     * Filled by start and walked by stop(), which cancels each entry by its uuid.
     */
    private var scanDeviceBeans: MutableList<ScanDeviceBean> = mutableListOf()

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A search bean with no discovery data is skipped; the others are still activated.
        for (bean in builder.meshSearchBeans) {
            ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(bean)?.let {
                val scanDeviceBean = it.scanDeviceBean
                if (scanDeviceBean != null) {
                    scanDeviceBeans.add(scanDeviceBean)
                    logi("prepare Active  beacon device: ${scanDeviceBean.uuid}", TAG)
                }
            } ?: continue
        }
        // The timeout is given in seconds and converted to milliseconds, so a timeOut of 30
        // becomes 30000. toMutableList hands the activator its own copy of the queued list.
        val params: BatchBeaconActivatorBean = BatchBeaconActivatorBean.Builder()
            .setHomeId(builder.relationId)
            .setTimeout(builder.timeOut * 1000)
            .setScanDeviceList(scanDeviceBeans.toMutableList())
            .build()
        ThingActivatorDeviceCoreKit.getActivator().newBleActivator()
            .startBeaconActivator(params, object : ActivateBLEDeviceListener {
                override fun onActivateFail(uuid: String?, code: String?, msg: String?) {
                    logActiveStep("onActiveError: uuid$uuid,code = $code  msg = $msg ")
                    // Code "132" is not reported as an error: msg is parsed as JSON into a
                    // ThingDeviceActiveLimitBean and sent to onActiveLimited instead.
                    if (isErrorCodeMatch("132", code)) {
                        val limitDevice: ThingDeviceActiveLimitBean? =
                            JSON.parseObject(msg, ThingDeviceActiveLimitBean::class.java)
                        // The mode is stamped as BEACON before reporting. If parsing yields null,
                        // nothing is reported, and the return below still skips onActiveError.
                        limitDevice?.mode = ThingDeviceActiveModeEnum.BEACON
                        limitDevice?.let {
                            builder.listener.onActiveLimited(limitDevice)
                        }
                        return
                    }
                    // code.toString() turns a null code into the text "null", so the error bean
                    // always gets a string.
                    builder.listener.onActiveError(
                        createErrorBean(
                            code.toString(), msg, ThingDeviceActiveModeEnum.BEACON, uuid
                        )
                    )
                }

                override fun onActivateSuccess(uuid: String?, deviceBean: DeviceBean?) {
                    // A success without a DeviceBean is dropped, so the listener hears nothing for
                    // that uuid.
                    deviceBean ?: return
                    logActiveStepInfo("onSuccess: deviceBean = ${deviceBean.getName()}")
                    builder.listener.onActiveSuccess(
                        DeviceBeanCopier.copyWithUuid(
                            deviceBean, uuid
                        )
                    )
                }

                override fun onFinish() {
                    logw("onFinish:  ", TAG)
                    (builder.listener as IThingMeshDeviceActiveListener).onFinish()
                }
            })
    }

    /**
     * An empty uuid is ignored. Otherwise only that one device's activation is cancelled.
     */
    override fun stop(uuid: String) {
        if (!TextUtils.isEmpty(uuid)) {
            logActiveStepInfo("stop  beacon device: $uuid")
            ThingActivatorDeviceCoreKit.getActivator().newBleActivator()
                .stopActivator(uuid)
        }
    }

    /**
     * Cancels every device that start queued, then calls proceedNext whether or not any were
     * queued.
     */
    override fun stop() {
        logActiveStepInfo("stop")
        if (scanDeviceBeans.isNotEmpty()) {
            for (bean in scanDeviceBeans) {
                logi("stop one device: ${bean.uuid}", TAG)
                ThingActivatorDeviceCoreKit.getActivator().newBleActivator()
                    .stopActivator(bean.uuid)
            }
        }
        proceedNext()
    }

    companion object {
        private const val TAG = "BeaconDeviceActiveUseCase"
    }
}
