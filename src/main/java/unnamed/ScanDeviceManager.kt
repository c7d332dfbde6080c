/*
 * Runs one device scan at a time across several scan types. startScan stops any earlier scan,
 * builds one handler per requested type and starts each handler with a single shared
 * ScanDevicePresenter. It also posts one overall timeout on the main looper. Whether a scan is
 * running is tracked in a volatile state field. stopScan stops every handler, cancels the timeout
 * and clears the presenter's devices.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.scan.ThingActivatorScanDeviceManager
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logd

class ScanDeviceManager {

    private val tag = "ScanDeviceManager"

    /**
     * Cleared and filled again on each startScan; stopScanHandler removes entries while a scan is
     * running.
     */
    private val scanHandlers = mutableMapOf<ThingActivatorScanType, ScanActivator>()

    private var scanSession : ScanDevicePresenter?=null

    enum class ScanState {
        READY,
        RUNNING,
        STOP
    }

    /**
     * Volatile so that isScanning reads the latest state from any thread.
     */
    @Volatile
    private var state: ScanState = ScanState.READY

    /**
     * Set only in startScan; onScanTimeout runs only after startScan has posted it, and
     * stopScanHandler reads this field only after its isScanning check passes.
     */
    private lateinit var mScanKey: ThingActivatorScanKey

    private val handler = Handler(Looper.getMainLooper())

    /**
     * 全局的扫描超时计时器
     */
    private val timeoutRunnable = Runnable {
        onScanTimeout()
    }

    /**
     * Calls scanFinish and stops the scan through the kit, but does not change state, stop the
     * local handlers or clear the presenter.
     */
    private fun onScanTimeout() {
        logd(" -----  stopScan by countDownHandler !", tag)
        mScanKey.scanCallback.scanFinish()
        ThingActivatorScanDeviceManager.stopScan(mScanKey)
    }

    fun startScan(scanKey: ThingActivatorScanKey) {
        // Stopping first halts the handlers from any earlier scan and removes its pending timeout,
        // so a restart does not leave the old timer running.
        stopScan()
        this.mScanKey = scanKey
        logi("startScan --- scanKey = $scanKey", tag)
        state = ScanState.RUNNING
        scanHandlers.clear()
        createScanHandlers(scanKey.scanBuilder.scanTypeList)
        val scanCallback = scanKey.scanCallback
        val scanSession = ScanDevicePresenter(scanKey, scanCallback)
        this.scanSession = scanSession
        // Every handler reports into the same presenter, so results from all scan types end up in
        // one session.
        for (entry in scanHandlers.values) {
            entry.startScan(scanKey.scanBuilder, scanSession)
        }
        // One timer covers the whole scan; for example, with millisTimeout 60000 onScanTimeout
        // runs 60 seconds after start unless stopScan removes it first.
        handler.postDelayed(timeoutRunnable, scanKey.scanBuilder.millisTimeout)
    }

    fun stopScanHandler(scanType: ThingActivatorScanType) {
        if (!isScanning) {
            logi("this scanManager isnot in scanning")
            return
        }
        // A type outside the requested list is only logged; the removal still runs and finds
        // nothing.
        if (!mScanKey.scanBuilder.scanTypeList.contains(scanType)) {
            loge("current scanmanager isnot support this type")
        }
        val remove = scanHandlers.remove(scanType)
        remove?.stopScanning()
    }

    val isScanning: Boolean
        get() = state == ScanState.RUNNING

    /**
     * Each type is stored under its own key, so a type listed twice still gets one handler; types
     * not matched here get no handler.
     */
    fun createScanHandlers(scanTypeList: List<ThingActivatorScanType>) {
        for (entry in scanTypeList) {
            when (entry) {
                ThingActivatorScanType.EZ -> {
                    scanHandlers[ThingActivatorScanType.EZ] = EzActiveScanner()
                }

                ThingActivatorScanType.FREE_PWD -> {
                    scanHandlers[ThingActivatorScanType.FREE_PWD] = FreePwdScanHandler()
                }

                ThingActivatorScanType.BLUETOOTH -> {
                    scanHandlers[ThingActivatorScanType.BLUETOOTH] = BlueToothScanUseCase()
                }

                ThingActivatorScanType.GW_ROUTER -> {
                    scanHandlers[ThingActivatorScanType.GW_ROUTER] = GwRouterDeviceActivator()
                }

                ThingActivatorScanType.LOCAL_GATEWAY -> {
                    scanHandlers[ThingActivatorScanType.LOCAL_GATEWAY] = GatewayScanUseCase()
                }

                ThingActivatorScanType.LIGHTNING -> {
                    scanHandlers[ThingActivatorScanType.LIGHTNING] = LightningScanUseCase()
                }

                ThingActivatorScanType.SUB -> {
                    scanHandlers[ThingActivatorScanType.SUB] = SubDeviceScanHandler()
                }

                ThingActivatorScanType.MATTER -> {
                    scanHandlers[ThingActivatorScanType.MATTER] = MatterDeviceDiscovery()
                }

                else -> {}
            }
        }
    }

    fun stopScan() {
        // Only RUNNING moves to STOP, so READY stays READY; the handlers are stopped and the timer
        // is cancelled in either case.
        if (isScanning) {
            state = ScanState.STOP
        }
        for (entry in scanHandlers.values) {
            entry.stopScanning()
        }
        handler.removeCallbacks(timeoutRunnable)
        scanSession?.clearDevices()
    }
}
