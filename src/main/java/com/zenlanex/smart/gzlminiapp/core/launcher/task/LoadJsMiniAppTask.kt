/*
 * Gathers what is needed to load the mini-app's scripts without loading them. It checks that the
 * package directory exists and works out which package directories the resolved page path needs.
 * It then merges the scripts listed in each directory's app-service.json and publishes them in a
 * MiniAppJsArtifact with the framework info and package directory. createArtifact runs the
 * directory check first, so getRequiredJsFilePathList only runs for a package directory that is
 * present.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSpec
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

/**
 * @Description 这里只生成js加载所需要的信息，不做js加载
 */
internal class LoadJsMiniAppTask(container: TaskContainer) : LoadJsTask<MiniAppJsArtifact>(container),
    Loggable by Tag("LoadJsMiniAppTask") {

    val miniAppSpec by requiredInput<MiniAppSpec>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val miniAppPackage by requiredInput<MiniAppPackage>()
    val resolvedPath by requiredInput<String>()
    val frameworkInfo by requiredInput<MiniAppFrameworkInfo>()

    /**
     * Script order follows dirList, so for page type 4 the base directory's scripts come before
     * the subpackage's.
     */
    private fun getRequiredJsFilePathList(packageBaseDir: String): List<String> {
        val path = resolvedPath.orThrow
        val miniApp = miniAppInfo.orThrow
        // 根据页面所属的包类型确定需要读取的包目录
        val dirList = when (GZLMiniAppPackage.checkPage2PackageType(miniApp, path)) {
            1, 2 -> {
                listOf(packageBaseDir)
            }

            3 -> {
                val subPackageDir = GZLMiniAppPackage.getSubPackageDirNameByPagePath(miniApp, path)
                listOf(subPackageDir)
            }

            4 -> {
                val subPackageDir = GZLMiniAppPackage.getSubPackageDirNameByPagePath(miniApp, path)
                listOf(packageBaseDir, subPackageDir)
            }

            else -> {
                emptyList()
            }
        }
        // 读取每个目录下的app-service.json，汇总其中的scripts
        val configList = dirList.mapNotNull { dir ->
            val baseDir = if (dir.endsWith(File.separator)) dir else dir + File.separator
            val configPath = baseDir + "app-service.json"
            // A directory without the config is logged and skipped rather than failing the task,
            // and mapNotNull also drops any config that parses to null.
            if (File(configPath).exists()) {
                JSON.parseObject(GZLFileUtils.readFileToString(configPath), GZLServiceConfig::class.java)
            } else {
                if (isEnabled(LogType.E)) logE("Failed to read app-service.json file: not exist")
                null
            }
        }
        val fileList = ArrayList<String>()
        configList.forEach {
            fileList.addAll(it.scripts)
        }
        return fileList
    }

    override fun createArtifact() {
        // MiniApp包pkg文件
        val miniAppPackage = miniAppPackage.orThrow
        val file = File(miniAppPackage.packageDir)
        // A plain file at the package path is rejected the same way as a missing path and is
        // reported as a RuntimeException.
        if (!file.exists() || !file.isDirectory) {
            val errorMsg =
                "Load js failed: MiniApp package base dir does not exist or is not a directory: ${file.absolutePath}"
            if (isEnabled(LogType.E)) logE(errorMsg)
            notifyError(RuntimeException(errorMsg))
            return
        }
        onArtifactCreated(
            MiniAppJsArtifact(
                frameworkInfo = frameworkInfo.orThrow,
                pkgDir = miniAppPackage.packageDir,
                fileList = getRequiredJsFilePathList(miniAppPackage.packageDir)
            )
        )
    }

    override fun getArtifactType(): Class<MiniAppJsArtifact> = MiniAppJsArtifact::class.java

}
