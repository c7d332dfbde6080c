package unnamed

/**
 * One BlueScanManager per scan callback, so several BLE scans can run and be stopped on their own.
 */
object ScanManager {
    private val scanners = mutableMapOf<DiscoverDeviceListener, BlueScanManager>()

    @Synchronized
    fun getScanner(callback: DiscoverDeviceListener): BlueScanManager =
        scanners.getOrPut(callback) { BlueScanManager.newInstance() }

    @Synchronized
    fun stopScan(callback: DiscoverDeviceListener) {
        scanners.remove(callback)?.stopBlueScan()
    }
}
