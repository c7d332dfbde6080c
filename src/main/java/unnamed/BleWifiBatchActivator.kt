/*
 * Runs batch Bluetooth-plus-Wi-Fi activation of several scanned devices through one shared
 * multi-mode parallel activator. start validates the builder, collects each resolvable search
 * result as a ScanDeviceBean, and defaults the password. It then lets getOrCreateToken trigger
 * startParallelActivation, which configures the activator, appends the devices, relays per-device
 * results to builder.listener and starts configuration. resumeActive appends more devices to the
 * same activator, and the stop overloads end all devices or drop one before proceedNext.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.sdk.api.IMultiModeParallelActivator
import com.calverex.smart.sdk.api.IMultiModeParallelListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorConfig

class BleWifiBatchActivator : BaseActiveUseCase(),
    IDeviceActiveResumeExt,
    IDeviceActiveStopExt {
    // 配网句柄
    private val parallelActivator : IMultiModeParallelActivator by lazy { createParallelActivator() }


    /**
     * Filled by start and read by startParallelActivation; this class only ever adds to it.
     */
    private var scanDeviceBeans: MutableList<ScanDeviceBean> = mutableListOf()


    override fun requestWifiList(
        requestBean: WifiInfoRequestBean,
        callback: IResultResponse<MutableList<ThingActiveWifiInfoBean>>
    ) {
        // Only logs: this activator offers no Wi-Fi list, and the callback is not invoked here.
        logi("requestWifiList do nothing", TAG)
    }

    override fun resumeActive(resumeActiveBean: ThingResumeActiveBuilder) {
        // Only the resume type equal to RESUME_ACTIVE_TYPE_BLE is handled; any other type leaves
        // the activator untouched.
        if (resumeActiveBean.resumeType == RESUME_ACTIVE_TYPE_BLE) {
            resumeActiveBean.discoverDeviceList?.forEach{discoverDevice->
                val scanDeviceBo = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(discoverDevice)
                // return@forEach skips just this entry when its discover data can't be resolved.
                scanDeviceBo ?: return@forEach
                // Appends to the shared activator rather than a new one, with no further config or
                // startConfigWifi call here.
                parallelActivator?.appendDevice(scanDeviceBo.scanDeviceBean)
                logActiveStepInfo("resumeActive appendDevice: uuid = ${scanDeviceBo.scanDeviceBean?.uuid}")
            }
        }
    }



    private fun startParallelActivation(builder: ThingDeviceActiveBuilder) {
        logActiveStepInfo("  newMultiModeParallelActivator start ${scanDeviceBeans.size}")

        val config = MultiModeActivatorConfig.Builder()
            .setSsid(builder.ssid)
            .setPwd(builder.password)
            .setTimeout(builder.timeOut.toLong() * 1000)
            .setGid(builder.relationId)
            .setToken(builder.token)
            .setExtendsData(builder.extensions)
            .build()

        parallelActivator.config(config)

        scanDeviceBeans.forEach{ scanDeviceBean ->
            parallelActivator?.appendDevice(scanDeviceBean)
            logActiveStepInfo(" appendDevice: uuid = ${scanDeviceBean.uuid}")
        }

        // Registered before startConfigWifi so results raised once configuration starts have a
        // receiver; callbacks arrive per device, so one batch can yield several successes and
        // errors.
        parallelActivator?.addMultiModeParallelListener(object : IMultiModeParallelListener {
            override fun onError(uuid: String?, code: String?, msg: String?) {
                logActiveStep("onFailure:uuid = $uuid   code = $code  msg = $msg")
                builder.listener.onActiveError(
                    createErrorBean(
                        code.toString(), msg,
                        ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
                        uuid,
                        false
                    )
                )
            }

            override fun onStartConfig(deviceBean: String?) {
                logActiveStepInfo("onStartConfig: deviceBean = $deviceBean")
            }

            override fun onSuccess(deviceBean: DeviceBean?) {
                // A null bean is dropped silently; non-null beans go straight to builder.listener
                // without the addDevice check the other activators apply.
                if (deviceBean == null) {
                    return
                }

                logActiveStepInfo("onSuccess: deviceBean = ${deviceBean.name}，uuid:${deviceBean.uuid}")
                builder.listener.onActiveSuccess(deviceBean)
            }
        })
        parallelActivator?.startConfigWifi()
    }


    override fun start(builder: ThingDeviceActiveBuilder) {

        // Rejects an empty or null ssid, a null meshSearchBeans or a relationId of zero or less (0
        // fails, 1 passes), reporting INVALID_PARAMETER with an empty message.
        if (
            TextUtils.isEmpty(builder.ssid)
            || builder.meshSearchBeans == null
            || builder.relationId <= 0
        ) {
            // 参数无效
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.BLE_WIFI_BATCH
                )
            )
            return
        }

        for (meshSearchBean in builder.meshSearchBeans) {
            val scanDeviceBeanParent = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(meshSearchBean)
            // Unresolvable search beans, and those whose scanDeviceBean is null, are skipped, so
            // the batch may hold fewer devices than were passed in, even none.
            if (scanDeviceBeanParent == null) {
                continue
            }

            val scanDeviceBean = scanDeviceBeanParent.scanDeviceBean
            if (scanDeviceBean != null) {
                // 将所有设备添加到列表中
                scanDeviceBeans.add(scanDeviceBean)
                logi("prepare Active  beacon device: ${scanDeviceBean.uuid}", TAG)
            }
        }

        // A null password becomes an empty string so setPwd always receives a non-null value.
        if (builder.password == null) {
            builder.password = ""
        }

        // Activation is passed as a block, so it begins only when getOrCreateToken invokes it;
        // builder.token is read inside it afterwards.
        getOrCreateToken(builder, ThingDeviceActiveModeEnum.BLE_WIFI_BATCH) {
            startParallelActivation(builder)
        }
    }

    override fun stop() {
        logi(" stopMultModeBatchActivateUseCase", TAG)
        parallelActivator.stopConfigWifi()
        proceedNext()
    }

    override fun stop(uuid: String) {
        // 将某一个 uuid 从缓存中删除
        if (!TextUtils.isEmpty(uuid)) {
            logi(
                "[remove] stopMultModeBatchActivateUseCase   single stop uuid: $uuid",
                TAG
            )
            parallelActivator.removeDevice(uuid)
        }
        proceedNext()
    }

    companion object {
        private const val TAG = "MultModeBatchActivateUseCase"
        private const val RESUME_ACTIVE_TYPE_BLE = 2
    }
}
