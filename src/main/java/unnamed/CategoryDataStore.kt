/*
 * Keeps device category data in three levels, plus a cable gateway type, a wifi gateway type and
 * gateway configure data, each held in memory and mirrored to ActivatorFileCache under fixed keys.
 * The load methods ask CategoryBusiness for data, store a good result in memory and in the file
 * cache, and all but loadCategories fall back to the cached file when the request fails. The get
 * methods read memory first and then the file cache, while the getCached methods read memory only.
 * Level 3 entries use the key bizValue followed by bizType, both in memory and in the cache file
 * name. clear empties memory only, so later reads refill from the files.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.CategoryResultBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * Category store.
 */
class CategoryDataStore {
    /**
     * Declared var because the failure path of loadLevel1Beans replaces the list object instead of
     * refilling it.
     */
    private var level1List: ArrayList<CategoryLevelOneBean> = ArrayList()

    /**
     * Keyed by level 1 code only; the type argument taken by the level 2 methods is never part of
     * the key.
     */
    private val level2Map: HashMap<String, List<CategoryLevelTwoBean>> =
        HashMap<String, List<CategoryLevelTwoBean>>()

    /**
     * Keyed by bizValue followed by bizType as text, for example bizValue "abc" with bizType 2
     * gives "abc2". The cache file for the same entry is "category_level_3_abc2".
     */
    val level3Map: HashMap<String, CategoryLevelThirdBean> =
        HashMap<String, CategoryLevelThirdBean>()

    /**
     * Null until a load, a save or a cache read fills it; getCableGatewayType reads it from the
     * cache on first use.
     */
    private var cableGatewayType: CategoryLevelThirdBean? = null

    private var wifiGatewayType: CategoryLevelThirdBean? = null

    /**
     * Filled only by saveGatewayConfigureData or lazily from the cache in getGatewayConfigureData;
     * no load method touches it.
     */
    private var gatewayConfigureData: List<CategoryLevelThirdBean>? = null

    private val categoryApi = CategoryBusiness()

    /**
     * Returns the live list, not a copy, so later loads that clear and refill it change what the
     * caller holds. Unlike getLevel1Beans it never reads the cache.
     */
    fun getLevel1List(): List<CategoryLevelOneBean>? {
        return level1List
    }

    /**
     * Level 1 categories from memory, or from the local cache when none are loaded.
     */
    fun getLevel1Beans(): List<CategoryLevelOneBean>? {
        // An empty list in memory sends the read to the cache, which may return null. The cached
        // list is not kept in level1List, so each such call reads the file again.
        return if (!level1List.isEmpty()) {
            level1List
        } else {
            ActivatorFileCache.readList(
                "category_level_1",
                CategoryLevelOneBean::class.java
            )
        }
    }

    fun getCableGatewayType(): CategoryLevelThirdBean? {
        // Lazy load: a cache hit is kept in memory. On a miss the field stays null, and the next
        // call reads the file again.
        if (cableGatewayType == null) {
            cableGatewayType = ActivatorFileCache.readObject(
                "cable_gateway_type",
                CategoryLevelThirdBean::class.java
            )
        }
        return cableGatewayType
    }

    fun getWifiGatewayType(): CategoryLevelThirdBean? {
        if (wifiGatewayType == null) {
            wifiGatewayType = ActivatorFileCache.readObject(
                "wifi_gateway_type",
                CategoryLevelThirdBean::class.java
            )
        }
        return wifiGatewayType
    }

    /**
     * Requests the full category result and hands the caller only the level 1 list; on network
     * failure it serves the cached level 1 list instead.
     */
    fun loadLevel1Beans(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        categoryApi.requestCategoryList(object : Business.ResultListener<CategoryResultBean> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: CategoryResultBean?,
                apiName: String?
            ) {
                if (bizResult != null) {
                    // All three lists must be present. If any is null, nothing in memory or cache
                    // is changed and the caller gets the "data is null" error.
                    if (bizResult.getLevel1List() != null && bizResult.getDefaultLevel2List() != null && bizResult.getDefaultWglist() != null) {
                        level1List.clear()
                        level1List.addAll(bizResult.getLevel1List()!!)
                        ActivatorFileCache.writeJson(
                            level1List,
                            "category_level_1"
                        )

                        // The default level 2 list is stored only under the first level 1 code,
                        // both in level2Map and in its "category_level_2_" cache file.
                        if (!level1List.isEmpty()) {
                            val level1Code = level1List.get(0).getLevel1Code()
                            val level2List = bizResult.getDefaultLevel2List()!!
                            level2Map.put(level1Code, level2List)
                            ActivatorFileCache.writeJson(
                                level2List,
                                "category_level_2_" + level1Code
                            )
                        }
                        val defaultWglist = bizResult.getDefaultWglist()
                        if (defaultWglist != null) {
                            // Later entries overwrite earlier ones, so the last match wins. An
                            // entry with no link modes counts as wifi. Example: modes [A:8, B:1,
                            // C:8] leave cable = C and wifi = B.
                            for (datum in defaultWglist) {
                                val linkModes = datum.getLinkModes()
                                // Link mode 8 is kept as the cable gateway type, any other as the wifi gateway type
                                if (!linkModes.isEmpty() && linkModes.get(0).getLinkMode() == 8) {
                                    cableGatewayType = datum
                                } else {
                                    wifiGatewayType = datum
                                }
                            }
                        }
                        // Only non-null types are written. A type missing from this response keeps
                        // its previous value in memory and on disk.
                        cableGatewayType?.let {
                            ActivatorFileCache.writeJson(
                                it,
                                "cable_gateway_type"
                            )
                        }
                        wifiGatewayType?.let {
                            ActivatorFileCache.writeJson(
                                it,
                                "wifi_gateway_type"
                            )
                        }
                        // The callback gets the live level1List itself.
                        callback.onSuccess(level1List)
                        return
                    }
                }
                callback.onError("data is null", "")
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: CategoryResultBean?,
                apiName: String?
            ) {
                // Fall back to the locally cached level 1 categories
                val cachedList =
                    ActivatorFileCache.readList(
                        "category_level_1",
                        CategoryLevelOneBean::class.java
                    )
                // No cached level 1 list means the caller sees the network error code and message,
                // which may both be null.
                if (cachedList == null) {
                    callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                } else {
                    level1List.clear()
                    // The old list is cleared before it is replaced, so lists handed out earlier
                    // become empty. A cached list that is not an ArrayList leaves level1List as a
                    // new empty list, and that empty list is what the callback receives.
                    level1List = cachedList as? ArrayList<CategoryLevelOneBean> ?: ArrayList()
                    callback.onSuccess(level1List)
                }
            }
        })
    }

    /**
     * Stores memory and cache exactly as loadLevel1Beans does, but passes the whole result to the
     * caller and has no cache fallback on failure.
     */
    fun loadCategories(callback: IResultResponse<CategoryResultBean>) {
        categoryApi.requestCategoryList(object : Business.ResultListener<CategoryResultBean> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: CategoryResultBean?,
                apiName: String?
            ) {
                if (bizResult != null) {
                    if (bizResult.getLevel1List() != null && bizResult.getDefaultLevel2List() != null && bizResult.getDefaultWglist() != null) {
                        level1List.clear()
                        level1List.addAll(bizResult.getLevel1List()!!)
                        ActivatorFileCache.writeJson(
                            level1List,
                            "category_level_1"
                        )

                        if (!level1List.isEmpty()) {
                            val level1Code = level1List.get(0).getLevel1Code()
                            val level2List = bizResult.getDefaultLevel2List()!!
                            level2Map.put(level1Code, level2List)
                            ActivatorFileCache.writeJson(
                                level2List,
                                "category_level_2_" + level1Code
                            )
                        }
                        val defaultWglist = bizResult.getDefaultWglist()
                        if (defaultWglist != null) {
                            for (datum in defaultWglist) {
                                val linkModes = datum.getLinkModes()
                                // Link mode 8 is kept as the cable gateway type, any other as the wifi gateway type
                                if (!linkModes.isEmpty() && linkModes.get(0).getLinkMode() == 8) {
                                    cableGatewayType = datum
                                } else {
                                    wifiGatewayType = datum
                                }
                            }
                        }
                        cableGatewayType?.let {
                            ActivatorFileCache.writeJson(
                                it,
                                "cable_gateway_type"
                            )
                        }
                        wifiGatewayType?.let {
                            ActivatorFileCache.writeJson(
                                it,
                                "wifi_gateway_type"
                            )
                        }
                        callback.onSuccess(bizResult)
                        return
                    }
                }
                callback.onError("data is null", "")
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: CategoryResultBean?,
                apiName: String?
            ) {
                // No cache is read here; a failed request always reaches the caller as an error.
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    /**
     * The type argument is sent with the request only; results are stored and cached under
     * levelCode alone.
     */
    fun loadLevel2Beans(
        levelCode: String, type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        categoryApi.requestLevel2List(levelCode, type, object : Business.ResultListener<ArrayList<CategoryLevelTwoBean>> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<CategoryLevelTwoBean>?,
                apiName: String?
            ) {
                // An empty list counts as no data: nothing is stored and the caller gets the "data
                // is null" error.
                if (bizResult != null && !bizResult.isEmpty()) {
                    level2Map.put(levelCode, bizResult)
                    ActivatorFileCache.writeJson(
                        bizResult,
                        "category_level_2_" + levelCode
                    )
                    callback.onSuccess(bizResult)
                } else {
                    callback.onError("data is null", "")
                }
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<CategoryLevelTwoBean>?,
                apiName: String?
            ) {
                // Failure path: reads the list last written for this levelCode and puts it back
                // into memory before returning it.
                val level2List = ActivatorFileCache.readList(
                    "category_level_2_" + levelCode,
                    CategoryLevelTwoBean::class.java
                )
                if (level2List == null) {
                    callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                } else {
                    level2Map.put(levelCode, level2List)
                    callback.onSuccess(level2List)
                }
            }
        })
    }

    fun loadLevel3Bean(
        bizType: Int, bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        categoryApi.requestLevel3Info(bizType, bizValue, object : Business.ResultListener<CategoryLevelThirdBean> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: CategoryLevelThirdBean?,
                apiName: String?
            ) {
                if (bizResult != null) {
                    // Same key rule as level3Map, for example bizValue "abc" and bizType 2 give
                    // "abc2".
                    val key = bizValue + bizType
                    level3Map.put(key, bizResult)
                    ActivatorFileCache.writeJson(
                        bizResult,
                        "category_level_3_" + key
                    )
                    callback.onSuccess(bizResult)
                } else {
                    callback.onError("data is null", "")
                }
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: CategoryLevelThirdBean?,
                apiName: String?
            ) {
                // The key is built the same way as in onSuccess, so the fallback finds the file
                // that a success wrote.
                val key = bizValue + bizType
                val level3Bean = ActivatorFileCache.readObject(
                    "category_level_3_" + key,
                    CategoryLevelThirdBean::class.java
                )
                if (level3Bean == null) {
                    callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                } else {
                    level3Map.put(key, level3Bean)
                    callback.onSuccess(level3Bean)
                }
            }
        })
    }

    /**
     * Overwrites both memory and cache, so this value survives clear and is returned by
     * getCableGatewayType after it.
     */
    fun saveCableGatewayType(bean: CategoryLevelThirdBean) {
        this.cableGatewayType = bean
        ActivatorFileCache.writeJson(bean, "cable_gateway_type")
    }

    fun saveWifiGatewayType(bean: CategoryLevelThirdBean) {
        this.wifiGatewayType = bean
        ActivatorFileCache.writeJson(bean, "wifi_gateway_type")
    }

    /**
     * A null or empty entry in memory falls through to the cache file. The file result is not
     * stored in level2Map, and type plays no part in the lookup.
     */
    fun getLevel2Beans(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        return if (!level2Map.get(levelCode).isNullOrEmpty()) {
            level2Map.get(levelCode)
        } else {
            ActivatorFileCache.readList(
                "category_level_2_" + levelCode,
                CategoryLevelTwoBean::class.java
            )
        }
    }

    fun getLevel3Bean(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        val key = bizValue + bizType
        // On a memory miss this returns whatever the cache holds, possibly null. The file result
        // is not added to level3Map, so each miss reads the file again.
        return level3Map.get(key) ?: return ActivatorFileCache.readObject(
            "category_level_3_" + key,
            CategoryLevelThirdBean::class.java
        )
    }

    /**
     * Memory only: returns null after clear or before any load, even when a cache file exists.
     */
    fun getCachedCableGatewayType(): CategoryLevelThirdBean? {
        return cableGatewayType
    }

    fun getCachedWifiGatewayType(): CategoryLevelThirdBean? {
        return wifiGatewayType
    }

    /**
     * Get cached level 2 categories.
     */
    fun getCachedLevel2Beans(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        // Memory only, and type is ignored, so two types under one levelCode share one entry.
        return level2Map.get(levelCode)
    }

    /**
     * Get cached level 3 category details.
     */
    fun getCachedLevel3Bean(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        // Memory only; the key follows the same bizValue-then-bizType rule as the load methods.
        val key = bizValue + bizType
        return level3Map.get(key)
    }

    fun saveGatewayConfigureData(data: List<CategoryLevelThirdBean>) {
        // An empty list is ignored, keeping the previous data in memory and on disk.
        if (!data.isEmpty()) {
            gatewayConfigureData = data
            ActivatorFileCache.writeJson(
                data,
                "gateway_configure_info_data"
            )
        }
    }

    fun getGatewayConfigureData(): List<CategoryLevelThirdBean>? {
        // Lazy load like the gateway getters: a null cache result leaves the field null, so the
        // next call reads the file again.
        if (gatewayConfigureData == null) {
            gatewayConfigureData = ActivatorFileCache.readList(
                "gateway_configure_info_data",
                CategoryLevelThirdBean::class.java
            )
        }
        return gatewayConfigureData
    }

    /**
     * Empties memory only, and no cache file is deleted. Getters that fall back to the cache will
     * still return the last written data, while the getCached methods return null or empty until
     * the next load.
     */
    fun clear() {
        level1List.clear()
        level2Map.clear()
        level3Map.clear()
        cableGatewayType = null
        wifiGatewayType = null
        gatewayConfigureData = null
    }

    companion object
}
