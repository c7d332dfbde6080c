package com.zenlanex.smart.gzlminiapp.core.launcher

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil

/**
 * The newer launcher: takes a cached running mini-app when it is still valid, else creates one
 * (the entry code resolved through the local code config) and runs the main launch check on it.
 */
class MiniAppLauncher {
    /** Returns whether a cached mini-app was used. */
    fun start(
        activity: Activity,
        launchParams: MiniAppLaunchParams,
        miniAppReady: (MiniApp) -> Unit,
        checkCallback: (GZLCheckResult<Any>?) -> Unit
    ): Boolean {
        val code = launchParams.entryCode?.let { GZLCodeConfig.getLocalConfigInfo(it) }
        val miniAppId = if (launchParams.miniAppId.isNullOrEmpty()) code?.miniprogramId else launchParams.miniAppId
        val cached = MiniAppCacheUtil.getCacheManager().getCachedMiniApp(miniAppId, launchParams.extraId)
        if (cached != null && cached.validate(launchParams.originalParams) == 0) {
            miniAppReady(cached.miniApp)
            checkCallback(GZLCheckResult(true))
            return true
        }
        val miniApp = GZLMiniAppManager.getInstance().createMiniApp(
            miniAppId, launchParams.channelId ?: code?.channelId, launchParams.ignoreAiPtChannelCache, launchParams.devType, launchParams.productId
        )
        miniAppReady(miniApp)
        GZLMainEntranceCheck().onCheck(BaseEntranceCheck.CheckBuilder.newBuilder(miniApp).setProductId(launchParams.productId), checkCallback)
        return false
    }
}
