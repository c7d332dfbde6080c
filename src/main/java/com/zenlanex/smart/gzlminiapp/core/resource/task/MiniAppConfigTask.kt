/*
 * Builds the mini-app's configuration from its extracted package directory. onExecute finds the
 * directory and hands it to parseMiniAppConfig, which reads app-config.json. When applyTheme is
 * true, it may swap in the dark variant, sets darkmode and initialises the theme. The task
 * finishes with notifyComplete, or with notifyError carrying code 10023. parseMiniAppConfig reads
 * the launchParams and miniAppSpec inputs itself, so it only works while the task's inputs are
 * bound during execution.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

class MiniAppConfigTask(container: TaskContainer) : Task<GZLMiniAppConfig>(container),
    Loggable by Tag("MiniAppConfigTask") {

    val applyTheme by requiredInput<Boolean>()
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniAppSpec by requiredInput<MiniAppSpec>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val miniAppPackage by requiredInput<MiniAppPackage>()

    val miniAppConfig by output<GZLMiniAppConfig>()

    /**
     * Parse the app-config.json file from the given mini-app package path.
     *
     * @param miniAppPackagePath The path where the mini-app package is extracted.
     * @return The parsed GZLMiniAppConfig object.
     */
    private fun parseMiniAppConfig(miniAppPackagePath: String, miniAppInfo: MiniAppInfo, applyTheme: Boolean): GZLMiniAppConfig? {
        val separator = File.separator
        var miniAppConfig = GZLMiniAppConfigManager.parseJson(
            "${miniAppPackagePath}${separator}$DEFAULT_APP_CONFIG",
            miniAppInfo
        )
        if (!applyTheme) return miniAppConfig

        // launchParams must be present (getOrThrow), but miniAppSpec is optional, so channelId is
        // null when no spec was supplied.
        val miniProgramId = miniAppInfo.miniProgramId
        val productId = launchParams.getOrThrow().productId
        val entryCode = launchParams.getOrThrow().entryCode
        val pagePath = launchParams.getOrThrow().pagePath
        val channelId = miniAppSpec.getOrNull()?.channelId
        if (miniAppConfig != null) {
            val pair = GZLMiniAppConfigManager.shouldUseDarkTheme(
                miniProgramId, productId, channelId, pagePath, miniAppInfo, miniAppConfig
            )
            // The first element of the pair is assumed to be non-null; a null here throws a
            // NullPointerException and aborts parsing.
            val isDark = pair.first!!
            val darkMode = pair.second
            if (isDark) {
                val darkConfig = GZLMiniAppConfigManager.parseJson(
                    "${miniAppPackagePath}${separator}$DARK_APP_CONFIG",
                    miniAppInfo
                )
                // If the dark file is absent or unparsable, the default config is kept but still
                // receives the darkmode chosen below.
                if (darkConfig != null) {
                    miniAppConfig = darkConfig
                }
            }
            // An explicit mode from shouldUseDarkTheme wins over isDark. For example, with the
            // pair (true, "light") the dark file is loaded yet darkmode becomes "light"; with
            // (true, null) it becomes "dark".
            if (!darkMode.isNullOrEmpty()) {
                miniAppConfig.darkmode = darkMode
            } else {
                miniAppConfig.darkmode = if (isDark)
                    "dark"
                else
                    "light"
            }
        }
        // Reached whenever applyTheme is true, including when the default config failed to parse,
        // so the theme is then initialised with a null config.
        AppThemeUtil.initMiniAppTheme(miniAppInfo, miniAppConfig, entryCode)
        return miniAppConfig
    }

    override fun onExecute() {
        val miniAppInfo = miniAppInfo.getOrThrow()

        val miniAppPackageDirPath = GZLMiniAppPackage.getMiniAppPackageDirPath(miniAppInfo)
        // A null or empty directory stops the task before any file is read. It reports the same
        // code 10023 as a parse failure, told apart only by the message.
        if (miniAppPackageDirPath.isNullOrEmpty()) {
            val errorMessage = "MiniApp package dir path is empty, cannot parse config"
            if (isEnabled(LogType.E)) logE(errorMessage)
            notifyError(ResourceTaskException(
                MiniAppErrorDescription(10023),
                errorMessage
            ))
            return
        }

        // Parse the mini-app configuration file
        val miniAppConfig = parseMiniAppConfig(miniAppPackageDirPath, miniAppInfo, applyTheme.getOrThrow())
        // A null config means app-config.json could not be parsed; falls through to the error path
        // below.
        if (miniAppConfig != null) {
            notifyComplete(miniAppConfig)
            return
        }

        val errorMessage = "Failed to parse app-config.json from path: $miniAppPackageDirPath"
        if (isEnabled(LogType.E)) logE(errorMessage)
        notifyError(ResourceTaskException(
            MiniAppErrorDescription(10023),
            errorMessage
        ))
    }

    companion object {
        private const val DEFAULT_APP_CONFIG = "app-config.json"
        private const val DARK_APP_CONFIG = "app-config.dark.json"
    }
}
