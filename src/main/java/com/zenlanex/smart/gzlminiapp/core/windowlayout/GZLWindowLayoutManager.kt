/*
 * Process-wide singleton that, when window info changes, sends the app home and exits the matching
 * mini app once per app and extra id pair; create clears that mark so the next change acts again.
 */
package com.zenlanex.smart.gzlminiapp.core.windowlayout

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import android.os.Bundle

class GZLWindowLayoutManager private constructor() {

    private val TAG = "GZLWindowLayoutManager"

    companion object{

        @Volatile
        private var mInstance:GZLWindowLayoutManager?=null
        /**
         * Double-checked locking on the volatile field creates at most one instance.
         */
        fun instance():GZLWindowLayoutManager{
            return mInstance?: synchronized(this){
                mInstance?: GZLWindowLayoutManager().also {
                    mInstance=it
                }
            }
        }
    }

    private val managerMap= mutableMapOf<String, Boolean>()

    /**
     * Ids are joined without a separator, so "a" and "b" give "ab", and a null id appears as
     * "null".
     */
    private fun key(miniAppId:String?,extraId:String?):String{
        return "${miniAppId}${extraId}"
    }

    fun create(miniAppId:String?,extraId:String?){
        val key=key(miniAppId,extraId)
        if(managerMap.containsKey(key)){
            managerMap.remove(key(miniAppId,extraId))
        }
    }

    fun windowInfoChange(miniAppId: String?,extraId: String?) {
        val key=key(miniAppId,extraId)
        // A key already marked true means this pair was closed, so repeated changes return early.
        if(managerMap[key]==true){
            return
        }
        GZLLog.i(TAG,"found miniapp in stack, then go home")
        GZLWrapper.route(GZLWrapper.getApplication(),"home",Bundle().apply {
            putBoolean("flag_clear_top",true)
        })
        GZLLog.i(TAG, "miniApp $miniAppId - $extraId close")
        MiniAppStackUtil.instance(miniAppId,extraId).exitMiniAppNoCache("windowInfoChange")
        managerMap[key]=true
    }
}
