package com.zenlanex.smart.gzlminiapp.core.launcher

import android.app.Activity
import android.content.Intent
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity

/**
 * The newer launcher: takes a cached running mini-app when it is still valid, else creates one
 * (the entry code resolved through the local code config) and runs the launch task graph
 * ([MiniAppLaunchTaskGraph]) on it; once the graph has completed, the first page opens. A failed
 * step is reported with its launch error code (10001 when it has none).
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
        val graph = MiniAppLaunchTaskGraph(miniApp, launchParams)
        graph.setup()
        graph.execute(object : TaskContainer.ExecutionCallback {
            override fun onComplete() = ThreadPoolManager.runOnMainThread {
                openFirstPage(activity, miniApp, launchParams)
                checkCallback(GZLCheckResult(true))
            }

            override fun onError(task: Task<*>, error: Throwable) = ThreadPoolManager.runOnMainThread {
                val errorCode = (error as? ResourceTaskException)?.description?.code ?: 10001
                checkCallback(GZLCheckResult(false, errorCode.toString(), error.message))
            }

            override fun onCanceled(task: Task<*>) = ThreadPoolManager.runOnMainThread {
                checkCallback(GZLCheckResult(false, "10001", "launch canceled at ${task.javaClass.simpleName}"))
            }
        })
        return false
    }

    private fun openFirstPage(activity: Activity, miniApp: MiniApp, launchParams: MiniAppLaunchParams) {
        val intent = Intent(activity, GZLActivity::class.java).putExtras(miniApp.extraBundle)
            .putExtra("miniAppId", miniApp.miniAppId).putExtra("extraId", launchParams.extraId)
        activity.startActivity(intent)
    }
}
