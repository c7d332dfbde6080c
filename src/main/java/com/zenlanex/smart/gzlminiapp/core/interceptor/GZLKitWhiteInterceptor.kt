/*
 * Checks mini-app API calls against a cached kit whitelist. A call whose module and method match
 * an entry goes on only if the calling mini-app's id is listed in that entry. Otherwise the call
 * is failed with a no-permission error and consumed. Calls with no matching entry, or made when no
 * whitelist is available, go to the next interceptor. The whitelist is held in a companion field,
 * filled either by the network request or lazily from a JSON string in key-value storage.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class GZLKitWhiteInterceptor : BaseInterceptor() {

    companion object {
        private const val TAG = "GZLKitWhiteInterceptor"
        private const val MINI_APP_KIT_WHITE_LIST = "miniapp_kit_white_list"
        /**
         * Shared by all instances; once it is set, getKitWhiteListByCache stops reading storage.
         */
        private var mKitWhiteList: MiniWhiteListInfoBean? = null

        /**
         * 主动请求kit api白名单
         */
        @JvmOverloads
        @JvmStatic
        fun requestKitWhiteList(listener: OnResponseListener<MiniWhiteListInfoBean>? = null) {
            GZLAtopRequest().queryWhiteList(object : OnResponseListener<MiniWhiteListInfoBean> {
                override fun onSuccess(result: MiniWhiteListInfoBean?) {
                    // A null result keeps the previous whitelist, but the listener still gets a
                    // success with null.
                    if (result != null) {
                        mKitWhiteList = result
                    }
                    listener?.onSuccess(result)
                }

                // On error the cached whitelist is left as it was.
                override fun onError(errorCode: String?, errorMsg: String?) {
                    listener?.onError(errorCode, errorMsg)
                }
            })
        }

        @JvmStatic
        fun getKitWhiteListByCache(): MiniWhiteListInfoBean? {
            if (mKitWhiteList != null) {
                return mKitWhiteList
            }
            val jsonStr: String? = GZLMMKVManager.getString(MINI_APP_KIT_WHITE_LIST)
            // The field stays null here, so the next call reads storage again.
            if (jsonStr.isNullOrEmpty()) {
                return null
            }
            try {
                val bean = JSON.parseObject(jsonStr, MiniWhiteListInfoBean::class.java)
                mKitWhiteList = bean
                GZLLog.d(TAG, "get mmkv cache: $bean")
                return bean
            } catch (e: JSONException) {
                return null
            }
        }

        @JvmStatic
        fun saveKitWhiteListByCache(data: MiniWhiteListInfoBean) {
            // Only storage is written; an in-memory whitelist that is already loaded is not
            // replaced.
            val jsonStr = JSON.toJSONString(data)
            GZLMMKVManager.set(MINI_APP_KIT_WHITE_LIST, jsonStr)
        }

    }

    override fun onInterceptApi(
        info: InterceptorInfo,
        callback: IGZLSuccessFailCallback<String>?
    ): DealAction {
        val kitWhitelistInfoList = getKitWhiteListByCache()?.kitWhitelistInfoList
        // A null or empty list means no API is restricted.
        if (kitWhitelistInfoList.isNullOrEmpty()) {
            return DealAction.NEXT
        } else {
            // Takes the first entry whose method and module both match; an entry for module "a"
            // and method "b" matches only that exact pair.
            var whiteItem: MiniWhiteListInfoBean.MiniWhiteListInfoItem? =
                kitWhitelistInfoList.find { item: MiniWhiteListInfoBean.MiniWhiteListInfoItem ->
                    GZLLog.d("$TAG", "filter: ${item.moduleName}-${item.methodName} --> ${info.module}-${info.method}")
                    item.methodName == info.method && item.moduleName == info.module
                }
            whiteItem?.let {
                GZLLog.d(TAG, "find whiteItem: ${whiteItem.methodName}")
                if (whiteItem.miniprogramIds.contains(info.miniAppId)) {
                    GZLLog.d(TAG, "next: ${info.miniAppId}")
                    return DealAction.NEXT
                } else {
                    GZLLog.e(TAG, "consumed: ${info.miniAppId}: ${whiteItem.methodName}")
                    // The call is consumed even when no callback is given to report the error.
                    callback?.let { callbackFailResult(it, TUNIPluginError.MINIAPP_API_NO_PERMISSION) }
                    return DealAction.CONSUMED
                }
            }
            // A method that is not on the list is unrestricted.
            return DealAction.NEXT
        }
    }

    override fun onInterceptApiAsync(
        info: InterceptorInfo,
        callback: IGZLSuccessFailCallback<String>?,
        interceptorCallback: InterceptorCallback
    ) {
        // The decision is made on the calling thread and then reported through the interceptor
        // callback.
        val res = onInterceptApi(info, callback)
        if (DealAction.NEXT == res) {
            interceptorCallback.onNext()
        } else {
            interceptorCallback.onConsumed()
        }
    }

}
