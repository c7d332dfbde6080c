/*
 * Activates a mesh gateway over Wi-Fi into an existing Bluetooth mesh and reports the outcome
 * under MESH_GW. start takes the raw data string of the discovered scan bean as mesh data. It
 * requires a non-empty ssid and the builder's current mesh bean. startMeshActivator parses that
 * data into a single SearchDeviceBean and starts a blue mesh Wi-Fi activator. Each bound device is
 * collected and forwarded, an error follows on finish if none succeeded, and then the mesh
 * listener's onFinish is called.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.DeviceBean

class MeshGwDeviceActiveUseCase : BaseActiveUseCase() {
    /**
     * Created in startMeshActivator and kept so stop can halt it; stays null until a start gets
     * that far.
     */
    @JvmField
    var activator: IThingBlueMeshActivator? = null

    companion object {
    }

    fun startMeshActivator(builder: ThingDeviceActiveBuilder, alreadyMeshBean: BlueMeshBean, meshData: String) {
        // Local to one run, and onFinish checks its size to decide whether any device was bound.
        val deviceBeans = ArrayList<DeviceBean>()
        val activatorBuilder = ThingBlueMeshActivatorBuilder()
            .setWifiSsid(builder.ssid)
            .setWifiPassword(builder.password)
            .setVersion("2.2")
            .setSearchDeviceBeans(mutableListOf(JSON.parseObject(meshData, SearchDeviceBean::class.java)))
            .setBlueMeshBean(alreadyMeshBean)
            .setHomeId(builder.relationId)
            .setThingBlueMeshActivatorListener(object : IThingBlueMeshActivatorListener {

                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    // Per-device errors are only logged, and any failure report comes from
                    // onFinish.
                    logActiveStep("mac = $mac , code = $errorCode,errorMsg = $errorMsg")
                }

                override fun onFinish() {
                    logActiveStepInfo("onFinish")
                    // With no successes, an error with code "1006" is sent, and onFinish is still
                    // called afterwards.
                    if (deviceBeans.size == 0) {
                        builder.listener.onActiveError(
                            createErrorBean("1006", "there is no device bind success",
                            ThingDeviceActiveModeEnum.MESH_GW))
                    }
                    (builder.listener as IThingMeshDeviceActiveListener).onFinish()
                }

                override fun onSuccess(mac: String, devBean: DeviceBean) {
                    logActiveStepInfo("onSuccess:mac = $mac , deviceBean = ${devBean.name}")
                    deviceBeans.add(devBean)
                    builder.listener.onActiveSuccess(devBean)
                }
            })

        activator = ThingActivatorDeviceCoreKit.blueMeshConfig.newWifiActivator(activatorBuilder)
        activator?.startActivator()
    }

    override fun start(builder: ThingDeviceActiveBuilder) {
        var meshData: String? = null
        if (builder.thingActivatorScanDeviceBean != null) {
            val discoverDeviceData =
                ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(builder.thingActivatorScanDeviceBean)
            // meshData stays null when there is no scan bean or it does not resolve, which sends
            // start to the invalid-parameter branch.
            discoverDeviceData?.scanDeviceBean?.apply {
                meshData = this.data
            }
        }

        // All three inputs must be present, and the non-null assertions on the next call rely on
        // these checks.
        if (!TextUtils.isEmpty(builder.ssid) && !TextUtils.isEmpty(meshData) && builder.currentMeshBean != null) {
            logActiveStepInfo("")
            startMeshActivator(builder, builder.currentMeshBean!!, meshData!!)
        } else {
            L.e("MeshGwDeviceActiveUseCase", "meshBean or ssid  is empty!")
            builder.listener.onActiveError(
                createErrorBean(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                "", ThingDeviceActiveModeEnum.MESH_GW)
            )
        }
    }

    override fun stop() {
        logActiveStepInfo("stop")
        // Calls proceedNext after stopping the stored activator.
        activator?.stopActivator()
        proceedNext()
    }
}
