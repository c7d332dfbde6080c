package com.zenlanex.smart.gzlminiapp.miniapp.router

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * The container's route module (the host router hands it the "miniApp" target). Routes the
 * "miniApp" target into the container: the launch parameters come from the bundle and
 * its "url"; an entry code ("uniqueCode") is resolved to its mini-app through the code config.
 * Other targets go to the host router.
 */
class GZLMiniAppRouter : ModuleApp() {
    override fun route(context: Context, target: String, bundle: Bundle?, requestCode: Int) {
        if ("miniApp" != target) {
            UrlRouter.execute(UrlBuilder(context, target).putExtras(bundle).setRequestCode(requestCode))
            return
        }
        val params = bundle ?: Bundle()
        GZLMiniAppUtil.parseMiniAppParamsByUrl(params.getString("url"), params)
        val code = params.getString("uniqueCode")
        if (params.getString("miniAppId").isNullOrEmpty() && !code.isNullOrEmpty()) {
            GZLCodeConfig.getLocalConfigInfo(code)?.let {
                params.putString("miniAppId", it.miniprogramId)
                params.putString("aiPtChannel", it.channelId)
            }
        }
        if (context !is Activity) {
            GZLLog.e("GZLMiniAppRouter", "a mini-app opens from an activity only")
            return
        }
        GZLLoadingUtil.getInstance().openMiniAppWithDefaultCheck(context, params)
    }
}
