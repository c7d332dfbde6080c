/*
 * Builds a ThingDiscoverDeviceData for a scanned device and passes it to a callback, working on an
 * IO coroutine. Each callback-based lookup (product config, device auth property, product refs) is
 * wrapped in suspendCoroutine, so the launch block runs them one after another. For Wi-Fi config
 * type devices, the 5G flag is replaced by an authorization check whose result is cached per uuid
 * in authResultCache. Concurrent checks for one uuid share a single remote query through
 * pendingUuids, and finishPendingUuid resumes every waiter queued under that uuid.
 */
package unnamed

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.android.ble.api.BleConfigType
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object PlugPlayDeviceInfoHelper {
    private val productBusiness = ActivatorDeviceBusiness()
    // 正在查询授权属性的设备uuid，及等待该查询结果的调用
    private val pendingUuids = mutableMapOf<String, MutableList<Continuation<Boolean>>>()
    private val stringCache = ConcurrentHashMap<String, String>()
    /**
     * The one property key sent to getAuthPropertyByUUID; its presence in the result map marks the
     * device as authorized.
     */
    private val authKeys = listOf("tyabiu5y4j")
    /**
     * Stores per-uuid authorization outcomes; the map is synchronized because both coroutines and
     * SDK callbacks touch it, and no code here removes entries.
     */
    private val authResultCache = Collections.synchronizedMap(mutableMapOf<String, Boolean>())

    fun startPlugPlayDiscovery(
        scanDeviceData: ScanDeviceBean, deviceType: String?,
        resultCallBack: (ThingDiscoverDeviceData) -> Unit,
    ) {
        CoroutineScope(CoroutineName("plugPlayScope") + Dispatchers.IO).launch {
            // Null when the request fails, and every field below then falls back to a default.
            val productInfo = fetchProductInfo(scanDeviceData)
            val supportPlugPlay = productInfo?.supportPlugPlay
            var support5G = productInfo?.support5G == true
            val appExcluded = productInfo?.appExcluded == true
            // Only Wi-Fi config type devices are checked, and a product that already reports
            // support5G gets true without a remote query unless a cached value exists.
            if (checkBleWifiConfig(scanDeviceData)) {
                support5G = checkAuthorization(scanDeviceData, support5G)
            }
            val ipcDevice = when (deviceType) {
                "ipc" -> {
                    queryIpcCapability(productInfo?.productId)
                }

                else -> {
                    false
                }
            }
            val name = if (productInfo != null) productInfo.name else ""
            val icon = if (productInfo != null) productInfo.icon else ""
            // Keeps the scanned productId when no product info came back.
            scanDeviceData.productId = productInfo?.productId ?: scanDeviceData.productId
            // Without product info, whetherHasAuth defaults to true, plugPlay to false, bindLevel
            // to 0 and product replace to false.
            resultCallBack(
                ThingDiscoverDeviceData(
                    scanDeviceData,
                    name,
                    icon,
                    if (productInfo != null) productInfo.whetherHasAuth else true,
                    supportPlugPlay ?: false,
                    support5G,
                    ipcDevice,
                    appExcluded,
                    productInfo?.bindLevel ?: 0,
                    "",
                    if (productInfo != null) productInfo.isSupportProductReplace() else false
                )
            )
        }
    }


    /**
     * Bridges requestProductConfig to a suspend call, with errors logged and turned into null
     * instead of thrown.
     */
    private suspend fun fetchProductInfo(deviceBean: ScanDeviceBean) =
        suspendCoroutine<ConfigProductInfoBean?> { continuation ->
            productBusiness.requestProductConfig(
                deviceBean.productId,
                deviceBean.uuid,
                deviceBean.mac,
                true,
                object : IThingDataCallback<ConfigProductInfoBean?> {
                    override fun onSuccess(productInfo: ConfigProductInfoBean?) {
                        continuation.resume(productInfo)
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        logw("getProductInfo onFailure = " + errorCode + "," + errorMsg)
                        continuation.resume(null)
                    }
                })
        }

    /**
     * Resolves the 5G authorization flag for a uuid, preferring a cached value; a true
     * support5GTemp returns true uncached, otherwise the first caller for the uuid starts the
     * remote query and later callers only queue.
     */
    private suspend fun checkAuthorization(
        deviceBean: ScanDeviceBean,
        support5GTemp: Boolean
    ) = suspendCoroutine<Boolean> { continuation ->
        val uuid = deviceBean.uuid
        val deviceAuth = authResultCache[uuid]
        if (deviceAuth != null) {
            continuation.resume(deviceAuth)
        } else if (support5GTemp || addPendingUuid(uuid, continuation)) {
            if (!support5GTemp) {
                ThingOSDevice.getDeviceOperator().getAuthPropertyByUUID(
                    uuid, authKeys,
                    object : IThingResultCallback<Map<String, Any>> {
                        override fun onSuccess(result: Map<String, Any>?) {
                            // On this path support5GTemp is false, so a null result gives false; a
                            // map containing the key gives true, and an empty map gives false.
                            val authorized = result?.let { it["tyabiu5y4j"] != null } ?: support5GTemp
                            // The value is cached before waiters resume, so later calls read the
                            // cache instead of queuing again.
                            authResultCache[uuid] = authorized
                            finishPendingUuid(uuid, authorized)
                        }

                        override fun onError(errorCode: String?, errorMsg: String?) {
                            // Failures resume waiters with false but are not cached, so a later
                            // check queries again.
                            finishPendingUuid(uuid, false)
                        }
                    }
                )
            } else {
                continuation.resume(true)
            }
        }
        // 同一uuid已有查询进行中时，等该查询的结果
    }

    /**
     * Queues the continuation in every case, including the first, and returns true only when no
     * list existed yet for the uuid.
     */
    private fun addPendingUuid(uuid: String, continuation: Continuation<Boolean>) = synchronized(pendingUuids) {
        val first = uuid !in pendingUuids
        pendingUuids.getOrPut(uuid) { mutableListOf() }.add(continuation)
        first
    }

    private fun finishPendingUuid(uuid: String, authorized: Boolean) {
        // The list is taken out under the lock and resumed after the lock is released, and a uuid
        // with no pending list resumes nothing.
        synchronized(pendingUuids) { pendingUuids.remove(uuid) }?.forEach { it.resume(authorized) }
    }

    private fun checkBleWifiConfig(
        scanDeviceData: ScanDeviceBean
    ) = BleConfigType.CONFIG_TYPE_WIFI.type == scanDeviceData.configType

    /**
     * A null or empty productId resolves to false without any request.
     */
    private suspend fun queryIpcCapability(productId: String?) =
        suspendCoroutine<Boolean> { continuation ->
            if (productId.isNullOrEmpty()) {
                continuation.resume(false)
                return@suspendCoroutine
            }
            productBusiness.getProductRefs(
                productId, object : IThingResultCallback<List<ProductRefBean>> {
                    override fun onError(code: String?, errorMsg: String?) {
                        logw("getIpcDevice onFailure = " + code + "," + errorMsg)
                        continuation.resume(false)
                    }

                    override fun onSuccess(result: List<ProductRefBean>?) {
                        if (result.isNullOrEmpty()) {
                            continuation.resume(false)
                            return
                        }
                        // Only the first product ref is read, and ipc_capability must equal the
                        // string "1"; a missing configMetas or key gives false.
                        var first = result[0]
                        val ipcCapability =
                            first.configMetas?.get("ipc_capability") == "1"
                        // ipcCapability表示是否有ipc能力
                        continuation.resume(ipcCapability)
                    }
                })
        }
}
