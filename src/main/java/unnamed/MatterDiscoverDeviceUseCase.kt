/*
 * Runs Matter discovery-mode activation for one scanned device in two phases. First it checks the
 * builder and gets a token, then it connects to the device within a fixed 30-second budget, then
 * it commissions the device using the connect result and the time left over. start assigns
 * mBuilder only inside the token callback, and everything after that (connect, its callback object
 * and the commissioning callbacks) reads from it. Commissioning results come back through this
 * object's MatterActivatorCallback overrides, which report to the builder's listener tagged with
 * the scanned uniqueId.
 */
package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum.MATTER_DISCOVERY
import com.calverex.smart.activator.core.kit.utils.matterDiscoverUniqueIdMap
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback
import com.calverex.smart.sdk.api.MatterActivatorCallback
import com.calverex.smart.sdk.bean.CommissioningParameters
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum

internal class MatterDiscoverDeviceUseCase(
) : BaseActiveUseCase(), MatterActivatorCallback {


    private val logTag = "MatterDiscoverDeviceUseCase"
    private lateinit var mBuilder: ThingDeviceActiveBuilder

    override fun start(builder: ThingDeviceActiveBuilder) {
        val scanDeviceBean = builder.thingActivatorScanDeviceBean
        val matterDiscoverInfo = ScanRealDeviceDataDisposeOperator.getMatterDiscovery(scanDeviceBean)

        // Assigned before validation so the invalid-parameter error below can carry it.
        uniqueId = builder.thingActivatorScanDeviceBean.uniqueId
        // Rejects a non-positive relationId, a missing Matter activator, a zero timeOut, or a scan
        // bean with no Matter discovery info.
        if (builder.relationId <= 0
            || ThingActivatorDeviceCoreKit.getMatterActivatorInstance() == null
            || builder.timeOut == 0L
            || matterDiscoverInfo == null
        ) {
            builder.listener.onActiveError(
                createErrorBean(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    mode = MATTER_DISCOVERY,
                    id = uniqueId
                )
            )
            return
        }

        // Stored on the builder so connect and startActive can read the payload from mBuilder.
        builder.matterPayload = matterDiscoverInfo.payload
        // mBuilder is set only when a token is available, and connect and every later callback
        // read it.
        getOrCreateToken(builder, MATTER_DISCOVERY) {
            mBuilder = builder
            connect()
        }
    }

    /**
     * If there is no activator instance, cancellation is skipped, but proceedNext still runs.
     */
    override fun stop() {
        logActiveStepInfo("stop")
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.cancelActivator()
        proceedNext()
    }

    /**
     * The connect budget; startActive also subtracts it from the overall timeout.
     */
    private val connectTimeoutMs = 30000L
    private lateinit var uniqueId: String

    private fun startActive(connectResult: ConnectResult?) {
        logActiveStepInfo(" ----  startActive ---- ")

        // timeOut is taken as seconds. For example, timeOut 120 gives 120 × 1000 − 30000 = 90000
        // ms for commissioning, and a timeOut under 30 gives a negative value.
        val parameters = CommissioningParameters.Builder()
            .spaceId(mBuilder.relationId)
            .connectDeviceResult(connectResult)
            .setupPayload(mBuilder.matterPayload)
            .token(mBuilder.token)
            // Whatever remains of the overall timeout after the connect phase, in milliseconds
            .timeOut(mBuilder.timeOut * 1000 - connectTimeoutMs)
            .ssid(mBuilder.ssid)
            .password(mBuilder.password)
            .gwId(mBuilder.gwId)
            .build()

        // Passes this object as the callback, so results arrive in onActivatorSuccess, onError or
        // onDeviceAttestationFailed below.
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.commissionDevice(parameters, this)
    }

    private fun connect() {
        logActiveStepInfo(" ---- connect ----")
        val builder = ConnectDeviceBuilder()
        builder.setSpaceId(mBuilder.relationId)
        builder.setSetupPayload(mBuilder.matterPayload)
        builder.setTimeout(connectTimeoutMs)
        builder.setGwId(mBuilder.gwId)
        builder.setConnectCallback(object : IThingConnectDeviceCallback {
                override fun onConnected(connectResult: ConnectResult?) {
                    logActiveStepInfo("onConnect connectResult = $connectResult")
                    // Records the connect uuid against the scan's uniqueId in the shared map
                    // before the check below, so a failed check still leaves an entry, possibly
                    // null.
                    matterDiscoverUniqueIdMap[uniqueId] = connectResult?.uuid

                    // A null result or a null discoveryType ends with INVALID_PARAMETER, and
                    // commissioning never starts.
                    if (connectResult?.discoveryType == null) {
                        loge("onDiscovered discoveryResult == null !!!", logTag)
                        mBuilder.listener.onActiveError(
                            createErrorBean(
                                errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                                errorMsg = "",
                                mode = MATTER_DISCOVERY,
                                id = uniqueId
                            )
                        )
                        return
                    }

                    startActive(connectResult)
                }

                // Only logged; no state changes here.
                override fun onFound(
                    isThingMatter: Boolean,
                    deviceType: MatterDeviceTypeEnum?
                ) {
                    logActiveStepInfo("onFound ---- deviceType = $deviceType, isThingMatter:$isThingMatter")
                }

                // Connect failures pass the SDK's code and message through unchanged.
                override fun onError(errorCode: String?, errorMsg: String?) {
                    logActiveStep("onError ---- errorCode = $errorCode  errorMsg = $errorMsg")
                    mBuilder.listener?.onActiveError(
                        createErrorBean(
                            errorCode = errorCode,
                            errorMsg = errorMsg,
                            mode = MATTER_DISCOVERY,
                            id = uniqueId
                        )
                    )
                }

            })
        ThingActivatorCoreKit.getMatterOperateManager()
            .connectDevice(builder)

    }

    /**
     * A null result sends nothing to the listener.
     */
    override fun onActivatorSuccess(result: DeviceBean?) {
        result?.let {
            logActiveStepInfo("onActivatorSuccess: deviceId = ${it.devId},devName = ${it.name}")
            // Tagging the copy with the scanned uniqueId lets the listener match it to the device
            // it scanned.
            mBuilder.listener?.onActiveSuccess(DeviceBeanCopier.copyWithUuid(it, uniqueId))
        }
    }

    /**
     * Commissioning failures are reported the same way as connect failures, under MATTER_DISCOVERY
     * with the scanned uniqueId.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        logActiveStep("onActiveError: code = $errorCode  msg = $errorMessage ")
        mBuilder.listener?.onActiveError(
            createErrorBean(
                errorCode = errorCode,
                errorMsg = errorMessage,
                mode = MATTER_DISCOVERY,
                id = uniqueId
            )
        )
    }

    /**
     * For every attestation failure, whatever the errorCode, the controller and device handles go
     * back to continueCommissioningDevice with false.
     */
    override fun onDeviceAttestationFailed(
        deviceControllerPtr: Long,
        devicePtr: Long,
        errorCode: Int
    ) {
        logw(" --- onDeviceAttestationFailed --- uniqueId : $uniqueId ", logTag)
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.continueCommissioningDevice(deviceControllerPtr, devicePtr, false)
    }


}
