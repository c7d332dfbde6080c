/*
 * Caches prefetch results for each miniapp in an MMKV store named prefetch_ plus the app id,
 * keeping one manager per id in a static map. getInstance creates the manager on first use for an
 * id and returns that same object afterwards. The store opens lazily on the first put, get or
 * clear. clearAllCache walks every key and drops entries whose validity is -1 or whose age exceeds
 * their validity, leaving the rest.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

class GZLPreFetchCacheManager private constructor(private val mAppId:String){
    companion object{
        /**
         * Entries are never removed, so every id ever requested keeps its manager for the life of
         * the process.
         */
        private var mInstances:MutableMap<String,GZLPreFetchCacheManager> = LinkedHashMap()
        fun getInstance(miniAppId:String):GZLPreFetchCacheManager{
            var instance = mInstances[miniAppId]
            if(instance == null){
                instance = GZLPreFetchCacheManager(miniAppId)
                mInstances[miniAppId] = instance
            }
            return instance
        }
    }

    private val sMMKV:IMMKVManagerWrapper by lazy {
        GZLWrapper.newMMKVManager(GZLMiniAppUtil.getAppContext(),"prefetch_$mAppId")
    }

    fun put(key:String,value: GZLPreFetchEventBean){
        sMMKV.set(key,value)
    }

    fun get(key:String): GZLPreFetchEventBean? {
        return sMMKV.getParcelable(key, GZLPreFetchEventBean::class.java)
    }

    fun clearCacheByKey(key:String){
        sMMKV.remove(key)
    }

    fun clearAllCache(){
        val allKeys = sMMKV.getAllKeys()
        if (allKeys != null) {
            for (key in allKeys) {
                val value = get(key)
                // Keys for which get returns null are left in the store.
                if(value != null){
                    if(-1L == value.validity){
                        clearCacheByKey(key)
                    }else{
                        // validity is given in seconds
                        val currentTimeMillis = System.currentTimeMillis()
                        val diff = currentTimeMillis - value.timeStamp
                        // For example, a validity of 60 with an entry saved 90,000 ms ago gives
                        // 90000 > 60000, so the entry is removed; at 30,000 ms it stays. timeStamp
                        // is subtracted from currentTimeMillis, so it is read as milliseconds.
                        if(diff > value.validity * 1000){
                            clearCacheByKey(key)
                        }
                    }
                }
            }
        }
    }
}
