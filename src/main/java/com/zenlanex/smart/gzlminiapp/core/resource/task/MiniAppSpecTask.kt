/*
 * Turns the launch inputs into a MiniAppSpec. When no entryCode is given, it builds the spec
 * straight from the launch params' miniAppId, or fails with error 10009 if that is empty too.
 * Otherwise it asks MiniAppResourceManager to resolve the entry code asynchronously. The success
 * callback then assembles the spec and copies the resolved ids and page path onto the shared
 * MiniApp input. onComplete reports the open and registers that MiniApp with GZLMiniAppManager,
 * and onFinished marks the launch prepared.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.EntryCodeArtifact
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResolveEntryCodeKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager

/**
 * 小程序规格获取任务。
 * 获得并解析小程序规格信息，参见 [MiniAppSpec]
 *
 * @see MiniAppSpec
 */
class MiniAppSpecTask(container: TaskContainer) : Task<MiniAppSpec>(container) {
    /**
     * 输入：小程序启动参数，参见 [MiniAppLaunchParams]。
     */
    val launchParams: Input<MiniAppLaunchParams> by requiredInput()

    /**
     * 输入：小程序，参见 [MiniApp]。
     */
    val miniApp: Input<MiniApp> by requiredInput()

    /**
     * 输出：小程序规格，参见 [MiniAppSpec]
     */
    val miniAppSpec: Output<MiniAppSpec> by output()

    override fun onExecute() {
        val miniApp = miniApp.orThrow
        val launchParams = launchParams.orThrow
        //如果只传了miniAppId，且没有传entryCode则直接返回miniAppId
        if (launchParams.entryCode.isNullOrEmpty()) {
            val miniAppId = launchParams.miniAppId
            // Without an entryCode, the miniAppId is the only way to identify the app, so an empty
            // one ends the task with an error and no spec.
            if (miniAppId.isNullOrEmpty()) {
                notifyError(ResourceTaskException(MiniAppErrorDescription(10009), "Neither entryCode nor miniAppId is provided, cannot proceed"))
                return
            } else {
                GZLDebugUtil.setIDEDebug(miniAppId, false)
                // This spec sets neither entryCode nor supportPad, and it takes its version from
                // useMiniAppVersion in the launch params.
                val spec = MiniAppSpec(
                    miniAppId = miniAppId,
                    miniAppVersion = launchParams.useMiniAppVersion,
                    channelId = launchParams.channelId,
                    pagePath = launchParams.pagePath,
                    experienceCode = launchParams.experienceCode
                )
                notifyComplete(spec)
                return
            }
        }
        // Resolution is asynchronous, and the task ends only through one of these callbacks:
        // assembleRequestParams then notifyComplete, notifyCanceled, or notifyError.
        MiniAppResourceManager.resolveEntryCode(
            ResolveEntryCodeKey(launchParams.entryCode), object : ResourceJob.Callback<EntryCodeArtifact> {
                override fun onSuccess(result: EntryCodeArtifact) {
                    assembleRequestParams(miniApp, result)
                }

                override fun onCanceled() {
                    notifyCanceled()
                }

                override fun onError(error: Throwable) {
                    notifyError(error)
                }
            }
        )
    }

    private fun assembleRequestParams(miniApp: MiniApp, configInfo: EntryCodeArtifact) {
        val launchParams = launchParams.orThrow
        GZLDebugUtil.setIDEDebug(configInfo.miniAppId, false)
        var experienceCode: String? = null
        // isPreChange yields a nullable Boolean, so "== true" treats null as false; a match on
        // either the resolved miniAppId or the entryCode is enough.
        val isPreOrDebugEntry = GZLDebugUtil.isPreChange(configInfo.miniAppId) == true ||
                (GZLDebugUtil.isPreChange(configInfo.entryCode) == true)
        if (isPreOrDebugEntry) {
            experienceCode = "experience" //如果是预发，则直接将experienceCode 的值设置为 experience
        }

        // Launch params override the resolved values only for pagePath and experienceCode. For
        // example, a launch experienceCode "abc" stays "abc" even on a pre-release entry, while a
        // null one with a pre-release match becomes "experience".
        var miniAppSpec = MiniAppSpec(
            miniAppId = configInfo.miniAppId,
            miniAppVersion = configInfo.miniAppVersion,
            entryCode = configInfo.entryCode,
            channelId = configInfo.channelId,
            // 仅当启动参数中没有包含 pagePath 才使用 configInfo 中返回的 pagePath
            pagePath = launchParams.pagePath ?: configInfo.pagePath,
            supportPad = configInfo.supportPad,
            // 仅当启动参数中没有包含 experienceCode 才使用系统 experienceCode
            experienceCode = launchParams.experienceCode ?: experienceCode
        )
        GZLMiniAppTrackUtils.traceEvent("init_operation", miniApp)
        // Copies the preprocess time recorded under the entryCode onto the resolved miniAppId.
        GZLMiniAppTrackUtils.setMiniAppPreProcessTime(configInfo.miniAppId, GZLMiniAppTrackUtils.getMiniAppPreProcessTime(configInfo.entryCode))
        GZLMiniAppTrackUtils.updateParams(miniApp, configInfo.entryCode)

        //更新缓存中的miniApp的信息。供后续任务调用
        miniApp.miniAppId = miniAppSpec.miniAppId
        miniApp.channelId = miniAppSpec.channelId
        miniApp.extraBundle.putString("path", miniAppSpec.pagePath)
        miniApp.extraBundle.putString("miniAppId", miniAppSpec.miniAppId)
        // The token key is written only when an experienceCode exists; otherwise extraBundle is
        // left as it was for that key.
        if (miniAppSpec.experienceCode != null) {
            miniApp.extraBundle.putString("miniapp_pre_token", miniAppSpec.experienceCode)
        }
        // The MiniApp is updated before notifyComplete, so on this path its miniAppId is already
        // the resolved one by the time onComplete registers it.
        notifyComplete(miniAppSpec)
    }

    override fun onComplete(result: MiniAppSpec) {
        val launchParams = launchParams.orThrow
        val miniApp = miniApp.orThrow
        // 打点
        //这里接入统计:点击行为（打开小程序）
        StartStepTrack.miniAppTouchOpen(miniApp)

        MiniAppLifeCycleListenerManager.getInstance().willOpenMiniApp(miniApp.miniAppId, launchParams.originalParams)
        GZLMiniAppManager.getInstance().addMiniApp(miniApp.miniAppId, launchParams.extraId, miniApp)
    }

    override fun onFinished() {
        val launchParams = launchParams.orThrow
        // Keyed on the launch params' miniAppId, extraId and entryCode as passed in, not on values
        // taken from the resolved spec.
        GZLMiniAppManager.getInstance().setMiniAppPrepared(launchParams.miniAppId, launchParams.extraId, launchParams.entryCode)
    }
}
