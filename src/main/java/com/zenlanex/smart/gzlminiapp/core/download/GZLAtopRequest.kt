package com.zenlanex.smart.gzlminiapp.core.download

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import java.io.File

/**
 * The container's cloud requests. Without a cloud here, their answers come from the local package
 * folder: the kit whitelist from kit_white_list.json.
 */
class GZLAtopRequest {
    fun queryWhiteList(listener: OnResponseListener<MiniWhiteListInfoBean>) {
        val file = File(GZLWrapper.getPackageDir(), "kit_white_list.json")
        if (!file.isFile) {
            listener.onError("404", "no kit whitelist")
            return
        }
        try {
            listener.onSuccess(JSON.parseObject(file.readText(), MiniWhiteListInfoBean::class.java))
        } catch (e: Exception) {
            listener.onError("500", e.message)
        }
    }
}
