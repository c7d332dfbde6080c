/*
 * Wraps the activation network API with result shaping and caching. Device-id lookups either pass
 * the caller's listener straight through or wrap it so that a JSON reply becomes a bare devId
 * string. Product config, more-info and product-ref requests check a cache first and go to the
 * network only on a miss. Product configs and more-info use ActivatorInfoCache, while product refs
 * use a map held by this instance. Two mutable collections, pendingRequests and productRefsByPid,
 * carry state across calls: the first collapses repeated product-config requests while one is in
 * flight, and the second keeps refs per pid after a non-null reply.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.network.ActivatorNetworkApiVersionManager
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import org.json.JSONObject

class ActivatorDeviceBusiness : Business() {
    private val activatorApi = ActivatorDeviceApi()

    // Keys of product config requests that are still in flight
    private val pendingRequests = mutableListOf<String>()
    /**
     * Product refs keyed by pid, filled only from successful non-null replies and never cleared
     * here, so repeat lookups on this instance are served from memory.
     */
    private val productRefsByPid = mutableMapOf<String, List<ProductRefBean>>()

    /**
     * Hands the caller's listener to the API unchanged, so the result arrives as the API delivers
     * it, without the devId extraction that queryDevId does.
     */
    fun fetchDevIdByUuid(
        relationId: Long,
        uuid: String,
        listener: ResultListener<String?>
    ) {
        activatorApi.queryDeviceByUuid(relationId, uuid, listener)
    }

    fun queryDevId(
        relationId: Long,
        uuid: String?,
        devId: String?,
        listener: ResultListener<String?>?
    ) {
        // The holder's current activator config goes with the request; with a null listener the
        // request still runs but every outcome is dropped.
        activatorApi.requestDevIdByUuid(
            relationId, uuid, ActivatorConfigHolder.getActivatorConfig(), devId,
            object : ResultListener<String?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    // Null or empty replies count as failure. Otherwise a reply of {"devId":"d1"}
                    // yields "d1", while a reply that is not JSON or lacks devId makes the parse
                    // throw, and the caller gets onFailure with the raw reply.
                    if (TextUtils.isEmpty(bizResult)) {
                        listener?.onFailure(bizResponse, bizResult, apiName)
                    } else {
                        try {
                            val devId = JSONObject(bizResult!!).getString("devId")
                            listener?.onSuccess(bizResponse, devId, apiName)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener?.onFailure(bizResponse, bizResult, apiName)
                        }
                    }
                }
            })
    }

    /**
     * Same pass-through as fetchDevIdByUuid, but the activator config is attached and the listener
     * may be null.
     */
    fun fetchDevIdWithRelation(
        uuid: String?,
        relationId: Long,
        listener: ResultListener<String?>?
    ) {
        activatorApi.requestDevIdWithRelation(
            uuid,
            ActivatorConfigHolder.getActivatorConfig(),
            relationId,
            listener
        )
    }

    fun requestProductConfig(
        uuid: String?,
        productId: String?,
        extraKey: String?,
        useCached: Boolean = true,
        listener: IThingDataCallback<ConfigProductInfoBean?>
    ) {
        // Dedup key for in-flight requests; Kotlin concatenation renders nulls as "null", so uuid
        // "u1", productId "p1" and a null extraKey give "u1p1null".
        val requestKey = uuid + productId + extraKey
        var cacheKey = uuid
        // The cache is consulted only for a non-empty uuid; a null or empty uuid goes straight to
        // the pending check.
        if (!uuid.isNullOrEmpty()) {
            // ids starting with "key" are cached together with the extra key
            if (uuid.startsWith("key")) {
                // E.g. uuid "keyA" with extraKey "x" is looked up as "keyAx", while "devA" is
                // looked up as "devA".
                cacheKey = uuid + extraKey
            }
            // A hit calls listener.onSuccess synchronously, so no request is made and
            // pendingRequests is left untouched.
            if (useCached && loadCachedProductConfig(cacheKey!!, listener)) {
                return
            }
        }

        // A repeat call with the same requestKey while one is in flight returns here without ever
        // calling its listener; only the first caller receives the result.
        if (pendingRequests.contains(requestKey)) {
            logi(" uuid = $cacheKey ,is requesting")
            return
        }

        pendingRequests.add(requestKey)
        activatorApi.requestProductConfig(
            uuid, productId, extraKey,
            object : IThingDataCallback<ConfigProductInfoBean?> {
                override fun onSuccess(result: ConfigProductInfoBean?) {
                    // The key is removed before the listener runs, in both branches, so a listener
                    // that re-requests is not blocked by its own entry.
                    pendingRequests.remove(requestKey)
                    if (result != null) {
                        // Only non-null configs are cached, stored under uuid and productId plus
                        // extraKey rather than under the cacheKey used for the lookup above.
                        ActivatorInfoCache.putProductInfo(uuid, productId + extraKey, result)
                    }
                    // A null config is passed on too: the callers report the device without it.
                    listener.onSuccess(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    pendingRequests.remove(requestKey)
                    listener.onError(errorCode, errorMessage)
                }
            })
    }
    
    /**
     * On a hit, delivers the cached config through listener.onSuccess and returns true; on a miss,
     * returns false without calling the listener, leaving the fetch to the caller.
     */
    fun loadCachedProductConfig(
        uniqueId: String,
        listener: IThingDataCallback<ConfigProductInfoBean?>
    ): Boolean {
        val cached = ActivatorInfoCache.getProductInfo(uniqueId)
        if (cached != null) {
            listener.onSuccess(cached)
            return true
        }
        return false
    }

    
    fun requestMoreInfo(
        productId: String,
        moreConfigFlag: Boolean,
        listener: ResultListener<SuccessDeviceMoreInfoBean>
    ) {
        // On a hit the listener has already been called and the network API is skipped;
        // moreConfigFlag is part of both the cache lookup and the request.
        if (!loadCachedMoreInfo(productId, moreConfigFlag, listener)) {
            activatorApi.requestMoreInfo(productId, moreConfigFlag, listener)
        }
    }
    
    
    fun loadCachedMoreInfo(
        productId: String,
        moreConfigFlag: Boolean,
        listener: ResultListener<SuccessDeviceMoreInfoBean>
    ): Boolean {
        val cached = ActivatorInfoCache.getMoreInfo(productId, moreConfigFlag)
        if (cached != null) {
            // A cached hit has no real response, so an empty BusinessResponse is passed, with the
            // first element of successDeviceMoreInfo as the api name.
            listener.onSuccess(
                BusinessResponse(),
                cached,
                ActivatorNetworkApiVersionManager.successDeviceMoreInfo.first
            )
            return true
        }
        return false
    }
    
    

    fun fetchDevIdByGroup(
        relationId: Long,
        uuid: String?,
        groupType: String?,
        listener: ResultListener<String?>?
    ) {
        // Same devId extraction as queryDevId, but the request carries groupType instead of the
        // activator config.
        activatorApi.requestDevIdByGroup(relationId, uuid, groupType,
            object : ResultListener<String?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    if (TextUtils.isEmpty(bizResult)) {
                        listener?.onFailure(bizResponse, bizResult, apiName)
                    } else {
                        try {
                            val devId = JSONObject(bizResult!!).getString("devId")
                            listener?.onSuccess(bizResponse, devId, apiName)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            listener?.onFailure(bizResponse, bizResult, apiName)
                        }
                    }
                }
            })
    }

    fun fetchDeviceInfos(
        tokens: List<String>?,
        devIds: List<String>?
    ) {
        activatorApi.requestDeviceInfos(tokens, devIds, object : ResultListener<String?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
            }
        })
    }

    fun fetchDevIdByToken(
        relationId: Long,
        productId: String?,
        token: String?,
        listener: ResultListener<String?>?
    ) {
        // Same devId extraction as queryDevId, with the device looked up by productId and token.
        activatorApi.requestDevIdByToken(relationId, productId, token, object : ResultListener<String?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                if (TextUtils.isEmpty(bizResult)) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                } else {
                    try {
                        val devId = JSONObject(bizResult!!).getString("devId")
                        listener?.onSuccess(bizResponse, devId, apiName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener?.onFailure(bizResponse, bizResult, apiName)
                    }
                }
            }
        })
    }

    fun getProductRefs(pid: String, listener: IThingResultCallback<List<ProductRefBean>>) {
        // Only pids stored from an earlier non-null reply pass this check and are served from
        // memory.
        if (productRefsByPid.containsKey(pid)) {
            listener.onSuccess(productRefsByPid[pid])
            return
        }
        activatorApi.requestProductRefs(pid, object : IThingResultCallback<List<ProductRefBean>> {
            override fun onSuccess(result: List<ProductRefBean>?) {
                if (result != null) {
                    // Null results reach the listener but are not stored, and errors never are, so
                    // those pids are requested again on the next call.
                    productRefsByPid[pid] = result
                }
                listener.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                listener.onError(errorCode, errorMessage)
            }
        })
    }
}
