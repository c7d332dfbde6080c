/*
 * Supplies the JS framework for a MiniApp and stores the chosen info on it once done. When
 * GZLDebugUtil provides both a JSSDK URL and version, a debug framework is built from them and
 * downloaded on the thread pool. Otherwise the release path reuses an already downloaded
 * framework, joins a download in progress, or starts a new one. Every path ends in exactly one
 * notifyComplete or notifyError. On success, onComplete writes the result into the miniApp input.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class MiniAppFrameworkTask(container: TaskContainer) : Task<MiniAppFrameworkInfo>(container),
    Loggable by Tag("MiniAppFrameworkTask(#{id})") {

    val miniApp by requiredInput<MiniApp>()

    val frameworkInfo by output<MiniAppFrameworkInfo>()

    /**
     * Shared callback for both release paths. It succeeds only when the check result is non-null
     * and successful and GZLFrameworkManager then returns fresh framework info; every other
     * outcome becomes an error.
     */
    private fun handleFrameworkDownloadResult(checkResult: GZLCheckResult<*>?) {
        // Download succeeded, notify that the package is ready.
        if (checkResult != null && checkResult.isSuccess) {
            val info = GZLFrameworkManager.getNewFrameworkInfo()
            if (info != null) {
                if (isEnabled(LogType.I)) logI("MiniApp framework package is ready: ${info.jssdkVersion}")
                notifyComplete(info)
            } else {
                logE("Framework info is null after download")
                notifyError(ResourceTaskException(MiniAppErrorDescription(
                    10001,
                    "Framework info is null after download"
                )))
            }
        } else {
            // Download failed
            if (isEnabled(LogType.E)) logE("Download MiniApp framework failed: ${checkResult?.errorCode}, ${checkResult?.errorMessage}")
            notifyError(interpretFrameworkError(checkResult))
        }
    }

    /**
     * Maps a failed check to an exception. A numeric errorCode such as "42" becomes
     * MiniAppErrorDescription(42), a non-numeric code falls back to 10001 with the check's
     * message, and a null result gives 10001 with "Unknown error".
     */
    private fun interpretFrameworkError(checkResult: GZLCheckResult<*>?): ResourceTaskException {
        return if (checkResult != null) {
            val errorCode = checkResult.errorCode
            val intErrorCode = errorCode.toIntOrNull()
            if (intErrorCode != null) {
                val errorDescription = MiniAppErrorDescription(intErrorCode)
                ResourceTaskException(errorDescription, "Download release framework failed: ${checkResult.errorMessage}")
            } else {
                val errorDescription = MiniAppErrorDescription(10001, checkResult.errorMessage)
                ResourceTaskException(errorDescription, "Download release framework failed: ${checkResult.errorMessage}")
            }
        } else {
            val errorDescription = MiniAppErrorDescription(10001, "Unknown error")
            ResourceTaskException(errorDescription, "Download release framework failed: unknown error")
        }
    }

    /**
     * The download runs off the calling thread, so completion is reported asynchronously. Only the
     * return value 90909090 completes the task; any other value fails it with the code in the
     * message.
     */
    private fun prepareDebugFramework(debugFrameworkInfo: MiniAppFrameworkInfo) {
        ThreadPoolManager.execute {
            val code = GZLFrameworkManager.download(debugFrameworkInfo)
            if (code == 90909090) {
                notifyComplete(debugFrameworkInfo)
            } else {
                notifyError(RuntimeException("Download debug framework failed: $code"))
            }
        }
    }

    private fun prepareReleaseFramework() {
        val downloadStatus = GZLFrameworkManager.downloadStatus
        GZLMiniAppManager.isIsCloseVerifySign()
        // With status 2 but missing info or a missing local file, execution falls through to the
        // else branch below and starts a fresh download.
        if (downloadStatus == 2) {
            // Framework package already downloaded.
            val info = GZLFrameworkManager.getNewFrameworkInfo()
            if (info != null && GZLFrameworkManager.isLocalFrameworkExist(info)) {
                notifyComplete(info)
                return
            }
        }
        // Registering a callback instead of calling downloadFramework avoids starting a second
        // download while one is running.
        if (downloadStatus == 1) {
            // SDK framework package is downloading.
            GZLFrameworkManager.addDownloadCallback { checkResult ->
                handleFrameworkDownloadResult(checkResult)
            }
        } else {
            GZLFrameworkManager.downloadFramework { checkResult ->
                handleFrameworkDownloadResult(checkResult)
            }
        }
    }

    override fun onExecute() {
        val jssdkUrlString = GZLDebugUtil.getJssdkUrlString()
        val jssdkVersion = GZLDebugUtil.getJssdkVersion()

        if (!jssdkUrlString.isNullOrEmpty() && !jssdkVersion.isNullOrEmpty()) {
            val frameworkInfo = MiniAppFrameworkInfo()
            frameworkInfo.jssdkVersion = jssdkVersion
            frameworkInfo.jssdkUrl = jssdkUrlString
            // Derived from the URL's hash, so the same debug URL always gives the same string,
            // which may be negative, for example "-1234".
            frameworkInfo.randomNumber = jssdkUrlString.hashCode().toString()
            frameworkInfo.versionStatus = 0xFF
            prepareDebugFramework(frameworkInfo)
        } else {
            prepareReleaseFramework()
        }
    }

    /**
     * Requires the miniApp input to be bound; getOrThrow fails otherwise.
     */
    override fun onComplete(result: MiniAppFrameworkInfo) {
        miniApp.getOrThrow().frameworkInfo = result
    }
}
