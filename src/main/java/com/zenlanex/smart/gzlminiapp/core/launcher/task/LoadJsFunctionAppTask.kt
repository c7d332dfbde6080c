/*
 * Builds the script list for a function app without running any script: it finds the unpacked
 * function-app directory in the sandbox, reads its app-service.json, and passes a
 * FunctionAppJsArtifact with that directory and the listed scripts to onArtifactCreated. The
 * inputs come from the task container through requiredInput delegates. Each failing step logs at
 * error level, reports a ResourceTaskException through notifyError and returns. So each call
 * reaches at most one of nothingToLoad, notifyError or onArtifactCreated.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadResource
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

/**
 * 读取JS资源，生成JsArtifact，这里只生成JsArtifact，不加载JS
 */
internal class LoadJsFunctionAppTask(container: TaskContainer)
    : LoadJsTask<FunctionAppJsArtifact>(container), Loggable by Tag("LoadJsFunctionAppTask") {

    val miniApp by requiredInput<MiniApp>()
    val frameworkInfo by requiredInput<MiniAppFrameworkInfo>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    /**
     * A null value means the function app has no package, and createArtifact treats that as
     * nothing to load rather than as an error.
     */
    val functionAppLoadResource by requiredInput<FunctionAppLoadResource?>()

    /**
     * 获取jsFile列表
     */
    override fun createArtifact() {
        // 功能应用没有包
        val functionAppLoadResource = functionAppLoadResource.orNull
        // Returning right after nothingToLoad keeps the sandbox directory lookup below from
        // running for an app without a package.
        if (functionAppLoadResource == null) {
            nothingToLoad()
            return
        }
        // 检测文件包
        val rootDir = GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
            ResourceDownloadType.FUNCTIONAL,
            miniAppInfo.orThrow,
            functionAppLoadResource.functionAppInfo.functionalInfoVO?.randomNumber
        )
        // Covers both a lookup that gives no path and a path that is not on disk; either one stops
        // the task before any file is read.
        if (rootDir.isNullOrEmpty() || !File(rootDir).exists()) {
            val errStr = "FunctionApp package dir is null or does not exist: $rootDir"
            if (isEnabled(LogType.E)) logE(errStr)
            notifyError(
                ResourceTaskException(
                    description = MiniAppErrorDescription(10000),
                    message = errStr
                )
            )
            return
        }
        // 读取JS文件
        val filePath = "$rootDir${File.separator}app-service.json"
        val configStr = GZLFileUtils.readFileToString(filePath)
        // A missing file and an empty one are handled the same way here.
        if (configStr.isNullOrEmpty()) {
            val errStr = "Failed to read app-service.json: $filePath"
            if (isEnabled(LogType.E)) logE(errStr)
            notifyError(
                ResourceTaskException(
                    description = MiniAppErrorDescription(10000),
                    message = errStr
                )
            )
            return
        }
        // 读取JS有效内容
        val config = JSON.parseObject(configStr, GZLServiceConfig::class.java)
        if (config == null) {
            val errStr = "Failed to parse app-service.json: $filePath"
            if (isEnabled(LogType.E)) logE(errStr)
            notifyError(
                ResourceTaskException(
                    description = MiniAppErrorDescription(10000),
                    message = errStr
                )
            )
            return
        }
        // A config that lists no scripts still yields an artifact, with an empty file list.
        val fileList = config.scripts ?: emptyList()
        onArtifactCreated(
            FunctionAppJsArtifact(
                plugin = functionAppLoadResource.functionConfig,
                functionApp = functionAppLoadResource.functionAppInfo,
                frameworkInfo = frameworkInfo.orThrow,
                pkgDir = rootDir,
                fileList = fileList
            )
        )
    }

    override fun getArtifactType(): Class<FunctionAppJsArtifact> = FunctionAppJsArtifact::class.java

}
