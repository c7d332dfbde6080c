/*
 * Finds one Bluetooth LE device by uuid or MAC and activates it under a relation id, reporting
 * each stage to an IThingDeviceActiveListener. start checks the builder, then runs a BLE scan
 * guarded by an ActiveCountdownTimer, alongside a separate countdown that ticks once per second on
 * a single-thread scheduler. The first matching scan result goes straight to activation when the
 * device is unbound; a bound device first goes through the uuid lookup in checkRepeat. Time-out
 * errors are moved to the main thread by runOnMain, and stop tears down the scan, activator, timer
 * and scheduler.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IBleActivatorListener
import com.calverex.smart.sdk.bean.BleActivatorBean
import com.calverex.smart.sdk.bean.DeviceBean

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ActivatorBleUseCase : BaseActiveUseCase() {
    private val tag = "QRCodeSingleBleDeviceActiveUseCase"

    /**
     * Home id sent with the activation request and used by the repeat lookup; it stays 0 until
     * start has checked that it is positive.
     */
    private var relationId = 0L

    /**
     * Kept so stop can end the scan and activator for this device and so errors can name it.
     */
    private var deviceUuid: String? = null

    private var timeoutSeconds: Long = 15

    /**
     * The initial value is never read, because start overwrites it with timeoutSeconds * 1000,
     * which is 15 * 1000 = 15000 ms; that becomes the scan timeout.
     */
    private var timeoutMillis: Long = 120000

    val repeatChecker = ActivatorDeviceBusiness()

    /**
     * A single thread runs the per-second countdown; it is shut down when the countdown fires and
     * again in stop.
     */
    private val scheduler = Executors.newScheduledThreadPool(1)

    /**
     * Held so stop can cancel the timer that startLeScan2 creates.
     */
    private var activeScanTimer: ActiveCountdownTimer? = null



    /**
     * Bad input is reported once as INVALID_PARAMETER and nothing else starts. Otherwise the scan
     * and the countdown both run, so either the scan timer's onTimeout or the countdown can report
     * a time-out error.
     */
    override fun start(builder: ThingDeviceActiveBuilder) {
        deviceUuid = builder.uuid
        val uuid = deviceUuid

        timeoutMillis = timeoutSeconds * 1000

        // 参数检查
        if (TextUtils.isEmpty(uuid) || builder.relationId <= 0) {
            builder.listener.onActiveError(
                createErrorBean(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.SINGLE_BLE
                )
            )
            return
        }

        relationId = builder.relationId

        startLeScan2(
            builder.uuid,
            builder.mac, builder.listener, timeoutMillis,
            onTimeout = {
                logActiveStepInfo("isRepeat:$builder")
                runOnMain {
                    builder.listener.onActiveError(
                        createErrorBean(
                            "", "time out",
                            ThingDeviceActiveModeEnum.BT_QRCODE, deviceUuid
                        )
                    )
                }
            })
        // builder.timeOut is counted in one-second ticks by startCountdown, separately from the
        // 15000 ms scan timeout.
        startCountdown(builder.timeOut, builder.listener)
    }



    override fun stop() {
        logActiveStepInfo("stop")
        // An empty uuid means start failed its check before scanning, so there is nothing to stop
        // on the BLE side.
        if (!TextUtils.isEmpty(deviceUuid)) {
            ThingActivatorDeviceCoreKit.getBleOperator().stopLeScan()
            ThingActivatorDeviceCoreKit.getActivator().newBleActivator().stopActivator(deviceUuid)
        }
        activeScanTimer?.stop()
        scheduler.shutdown()
        proceedNext()
    }

    private fun startCountdown(timeout: Long, listener: IThingDeviceActiveListener) {
        var time = timeout
        scheduler.scheduleAtFixedRate({
            // The post-decrement compares the value before it drops. With timeout 3, the ticks at
            // 0, 1 and 2 s see 3, 2 and 1, and the tick at 3 s sees 0 and fires. A timeout of 0 or
            // less fires on the first tick, at 0 s.
            if (time-- <= 0) {
                // Shutting down ends the fixed-rate task, so this error is reported only once.
                scheduler.shutdown()

                runOnMain {
                    L.i(tag, "time out")
                    listener.onActiveError(
                        createErrorBean(
                            "",
                            "time out",
                            ThingDeviceActiveModeEnum.BT_QRCODE,
                            deviceUuid
                        )
                    )
                }
            }

        }, 0, 1000, TimeUnit.MILLISECONDS)

    }



    /**
     * Copies the scan result into a BleActivatorBean with relationId as homeId; both success and
     * failure are forwarded to the same listener.
     */
    private fun startBtActivator(
        scanDeviceBean: ScanDeviceBean,
        listener: IThingDeviceActiveListener
    ) {
        logActiveStepInfo("startBTActivator bean ${scanDeviceBean.address}")
        val request = BleActivatorBean(scanDeviceBean)
        request.homeId = relationId
        request.address = scanDeviceBean.address
        request.deviceType = scanDeviceBean.deviceType
        request.uuid = scanDeviceBean.uuid
        request.productId = scanDeviceBean.productId
        ThingActivatorDeviceCoreKit
            .getActivator().newBleActivator()
            .startActivator(request, object : IBleActivatorListener {
                override fun onSuccess(deviceBean: DeviceBean) {
                    logActiveStepInfo("startActivator onSuccess: deviceBean = ${deviceBean.name}")
                    // 开始绑定，更新为'绑定中'
                    listener.onBind(deviceBean.devId)
                    // 绑定结束
                    listener.onActiveSuccess(deviceBean)
                }

                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logActiveStep("startActivator onFailure: code = $code  msg = $msg ")

                    // A ConfigErrorBean becomes onActiveLimited only when createLimitBean returns
                    // a non-null bean, and the return then leaves onFailure so no generic error
                    // follows. In every other case the numeric code is sent as text through
                    // onActiveError.
                    if (handle is ConfigErrorBean) {
                        val limitBean =
                            createLimitBean(handle, scanDeviceBean.uuid, ThingDeviceActiveModeEnum.SINGLE_BLE)
                        // 信息完备，抛限制错误
                        limitBean?.let {
                            listener.onActiveLimited(it)
                            return
                        }
                    }

                    listener.onActiveError(
                        createErrorBean(
                            code.toString(),
                            msg,
                            ThingDeviceActiveModeEnum.SINGLE_BLE, deviceUuid
                        )
                    )
                }
            })
    }

    private fun startLeScan2(
        uuid: String, mac: String?,
        listener: IThingDeviceActiveListener, timeout: Long, onTimeout: () -> Unit
    ) {
        // The timer is built with 45 and onTimeout, and the first matching scan result stops it.
        val scanCountdownTimer = ActiveCountdownTimer(45, onTimeout)
        activeScanTimer = scanCountdownTimer
        scanCountdownTimer.start()
        logActiveStepInfo("startLeScan")
        // Repeat filtering is off, so the same device can be reported many times while the scan
        // runs.
        val leScanSetting =
            LeScanSetting.Builder().setTimeout(timeout).addScanType(ScanType.SINGLE_QR)
                .addScanType(ScanType.SINGLE).setNeedBoundResult(true).setRepeatFilter(false)
                .build()

        // 回调过程中锁
        var haveCheckRepeat = false
        // A result matches on an exact uuid or on a MAC compared in upper case; when mac is null,
        // only the uuid can match.
        ThingActivatorDeviceCoreKit.getBleOperator()
            .startLeScan(leScanSetting) { scanDeviceBean ->
                if (scanDeviceBean.uuid == uuid || TextUtils.equals(
                        scanDeviceBean.mac.uppercase(),
                        mac?.uppercase()
                    )
                ) {
                    logActiveStepInfo("BleSingleScanner startLeScan : onResult:${scanDeviceBean.address},${scanDeviceBean.uuid}, isBind: ${scanDeviceBean.isbind}")
                    scanCountdownTimer.stop()

                    // haveCheckRepeat lets only the first matching result start anything, so later
                    // reports of the same device only log and stop the timer again. An unbound
                    // device is activated at once, while a bound one goes through checkRepeat
                    // first.
                    if (!scanDeviceBean.isbind && !haveCheckRepeat) {
                        haveCheckRepeat = true
                        logActiveStepInfo("BleSingleScanner isBind = false, start Activator")
                        listener.onFind(scanDeviceBean.id)
                        startBtActivator(scanDeviceBean, listener)
                    } else {
                        if (!haveCheckRepeat) {
                            haveCheckRepeat = true
                            listener.onFind(scanDeviceBean.id)
                            // Activation goes ahead only when the lookup finds no repeat; on a
                            // repeat, checkRepeat has already sent the error.
                            checkRepeat(relationId, uuid, listener) { isRepeat ->
                                logActiveStepInfo("BleSingleScanner isRepeat:$isRepeat")
                                if (!isRepeat) {
                                    startBtActivator(scanDeviceBean, listener)
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Asks repeatChecker to look up a device id for uuid under gId. A failed request counts as not
     * a repeat, so activation still proceeds. A successful reply containing the text errorMsg is
     * reported as error 207302, with the raw reply as the message, and counts as a repeat. Any
     * other reply, including null, counts as not a repeat.
     */
    private fun checkRepeat(
        gId: Long,
        uuid: String,
        listener: IThingDeviceActiveListener?,
        callback: (Boolean) -> Unit
    ) {
        repeatChecker.fetchDevIdByUuid(gId, uuid, object : Business.ResultListener<String?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                callback.invoke(false)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                if (bizResult != null && bizResult.contains("errorMsg")) {
                    listener?.onActiveError(
                        createErrorBean("207302", bizResult, ThingDeviceActiveModeEnum.SINGLE_BLE, deviceUuid)
                    )
                    callback.invoke(true)
                } else {
                    callback.invoke(false)
                }
            }
        })
    }

    /**
     * Runs the action inline when already on the main looper's thread and otherwise posts it
     * there, so the countdown's error reaches the listener on the main thread rather than the
     * scheduler thread.
     */
    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
        } else {
            Handler(Looper.getMainLooper()).post {
                action.invoke()
            }
        }
    }
}
