/*
 * Routes device activation by mode, either to a chain supplied by ThingActivateConfigExt or to a
 * per-mode use case object. startActive first asks that config for a chain for the mode. Only when
 * none is returned does it build a use case through selectUseCase and start it. The chosen use
 * case and chain stay in fields shared by later calls. requestWifiList, resumeActive and
 * stop(uuid) forward only when the stored use case implements the matching extension interface and
 * otherwise just log, while stopActive stops whichever of the two is set.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivateConfigExt
import com.calverex.smart.activator.core.kit.active.chains.IChain
import com.calverex.smart.activator.core.kit.active.chains.Request
import com.calverex.smart.activator.core.kit.active.inter.IDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveResumeExt
import com.calverex.smart.activator.core.kit.active.resumeactive.IDeviceActiveStopExt
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.loge

class ActiveManager : IThingActiveManager {

    /**
     * Holds the last selection made by selectUseCase, so resumeActive and stop act on the use case
     * chosen by the most recent start or wifi-list request.
     */
    @JvmField
    var useCase: IDeviceActiveUseCase?=null
    /**
     * Reassigned on every startActive, possibly to null when no chain is configured for the mode.
     */
    @JvmField
    var chain: IChain?=null

    /**
     * Replaces useCase on every call, and modes not listed fall to else and leave it null. Some
     * modes share one class: INFRARED and GPRS, BLE_WIFI and MULT_MODE, and MULT_BLE and
     * BLE_WIFI_BLE_FIRST.
     */
    fun selectUseCase(activeMode: ThingDeviceActiveModeEnum) {
        useCase = when (activeMode) {
            ThingDeviceActiveModeEnum.EZ -> EzDeviceActivator()
            ThingDeviceActiveModeEnum.AP -> ApDeviceActiveUsecase()
            ThingDeviceActiveModeEnum.QC -> QcActivator()
            ThingDeviceActiveModeEnum.WN -> WnActivator()
            ThingDeviceActiveModeEnum.SUB -> SubDeviceActivator()
            ThingDeviceActiveModeEnum.NB -> NbActivateUseCase()
            ThingDeviceActiveModeEnum.INFRARED,ThingDeviceActiveModeEnum.GPRS -> GprsActivator()
            ThingDeviceActiveModeEnum.QR -> QrCodeActivator()
            ThingDeviceActiveModeEnum.SINGLE_BLE -> BleDeviceActivator()
            ThingDeviceActiveModeEnum.BLE_WIFI ,ThingDeviceActiveModeEnum.MULT_MODE-> WifiActiveUseCase()
            ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE -> MultiModeActivateUseCase()
            ThingDeviceActiveModeEnum.BLE_WIRED -> BleWiredActivator()
            ThingDeviceActiveModeEnum.MESH_GW ->MeshGwDeviceActiveUseCase()
            ThingDeviceActiveModeEnum.MESH_SUB -> BlueMeshActivator()
            ThingDeviceActiveModeEnum.SIGMESH_SUB -> SigMeshSubDeviceActivator()
            ThingDeviceActiveModeEnum.LIGHTNING -> LightningDeviceActiveUsecase()
            ThingDeviceActiveModeEnum.FREE_PASS -> FreePassDeviceActivator()
            ThingDeviceActiveModeEnum.GW_ROUTER -> GatewayRouterDeviceActivator()
            ThingDeviceActiveModeEnum.EZ_NO_BIND -> EzActivateUseCase()
            ThingDeviceActiveModeEnum.QC_NO_WIFI -> QcNoWifiActivator()
            ThingDeviceActiveModeEnum.MULT_BLE -> BleWifiBleFirstDeviceActiveUseCase()
            ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST -> BleWifiBleFirstDeviceActiveUseCase()
            ThingDeviceActiveModeEnum.ZIGBEE_SUB -> ZigbeeSubDeviceActiveUseCase()
            ThingDeviceActiveModeEnum.BLE_CAT1 -> BleCat1DeviceActivator()
            ThingDeviceActiveModeEnum.BT_QRCODE -> ActivatorBleUseCase()
            ThingDeviceActiveModeEnum.VIRTUAL -> VirtualActiveUseCase()
            ThingDeviceActiveModeEnum.THING_LINK -> ThingLinkActivator()
            ThingDeviceActiveModeEnum.DIRECT_CONNECTION -> DirectConnectionActivator()
            ThingDeviceActiveModeEnum.ROUTER_BROADBAND-> BroadbandRouterActivator()
            ThingDeviceActiveModeEnum.MATTER -> MatterDeviceActiveUseCase()
            ThingDeviceActiveModeEnum.MATTER_DISCOVERY -> MatterDiscoverDeviceUseCase()
            ThingDeviceActiveModeEnum.BEACON -> BeaconDeviceActiveUseCase()
            ThingDeviceActiveModeEnum.BLE_WIFI_BATCH -> BleWifiBatchActivator()
            ThingDeviceActiveModeEnum.THING_4G_GW -> Thing4GGatewayActiveUsecase()
            else -> null
        }
    }


    override fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IResultResponse<List<ThingActiveWifiInfoBean>>) {
        // Selects a use case only when none exists yet, so a use case from an earlier start is
        // reused even if requestBean.modeEnum names another mode.
        if (useCase == null) {
            selectUseCase(requestBean.modeEnum)
        }
        if (useCase is IDeviceActiveResumeExt) {
            (useCase as IDeviceActiveResumeExt).requestWifiList(requestBean, callback)
            return
        }
        // Also reached when selection returned null, in which case the logged type name is null.
        loge("This type [${useCase?.javaClass?.simpleName}] cannot support request wifi list.")
    }

    /**
     * 继续激活
     */
    override fun resumeActive(builder: ThingResumeActiveBuilder) {
        // Does not select a use case itself, so resuming works only after startActive or
        // requestWifiList has set one.
        if (useCase is IDeviceActiveResumeExt) {
            (useCase as IDeviceActiveResumeExt).resumeActive(builder)
            return
        }
        loge(" can not support resumeActive")
    }

    /**
     * 开始激活
     */
    override fun startActive(builder: ThingDeviceActiveBuilder) {
        // A configured chain takes precedence over the built-in use cases, and on that path
        // useCase keeps whatever an earlier call left in it.
        chain = ThingActivateConfigExt.getActiveUseCase(builder.activeModel)
        if (chain != null) {
            chain?.proceed(Request(builder))
            return
        }

        // Reached only when no chain exists for the mode, and a null selection makes the start a
        // silent no-op.
        selectUseCase(builder.activeModel)
        useCase?.start(builder)
    }

    /**
     * 停止激活
     * @param uuid 需要停止的id
     */
    override fun stop(uuid: String) {
        // Per-uuid stop works only for use cases implementing IDeviceActiveStopExt, and any other
        // use case only logs.
        if (useCase is IDeviceActiveStopExt) {
            (useCase as IDeviceActiveStopExt).stop(uuid)
        } else {
            loge("This type [${useCase?.javaClass?.simpleName}] cannot support stop device active.")
        }
    }

    /**
     * Stops both, because startActive may have set a chain while useCase still holds an earlier
     * selection.
     */
    override fun stopActive() {
        useCase?.stop()
        chain?.stop()
    }
}
