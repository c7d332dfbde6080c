package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18nStore
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppI18nArtifact
import java.io.File

/** The container's own language pack; the container here ships it built in, so there is nothing to fetch. */
class MiniAppContainerI18nTask(container: TaskContainer) : Task<Unit>(container) {
    override fun onExecute() = notifyComplete(Unit)
}

/** The cloud config of the mini-app (gray switches by app); the container here has no cloud, so it is empty. */
class MiniAppCloudConfigTask(container: TaskContainer) : Task<Map<String, Any?>>(container) {
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniAppSpec by requiredInput<MiniAppSpec>()
    val cloudConfig by output<Map<String, Any?>>()

    override fun onExecute() = notifyComplete(emptyMap())
}

/**
 * The info of the mini-app the spec names: from its package's app.json (name, version, icon,
 * "pagesRedirect"); error 10004 when it has no package.
 */
class MiniAppInfoNewTask(container: TaskContainer) : Task<MiniAppInfo>(container) {
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniAppSpec by requiredInput<MiniAppSpec>()
    val frameworkInfo by requiredInput<MiniAppFrameworkInfo>()
    val miniAppInfo by output<MiniAppInfo>()

    override fun onExecute() {
        val spec = miniAppSpec.orThrow
        val file = File(GZLMiniAppPackage.getMiniAppPackageDirPath(MiniAppInfo(spec.miniAppId, null, null)), "app.json")
        if (!file.isFile) {
            notifyError(ResourceTaskException(MiniAppErrorDescription(10004), "mini-app package not found: ${spec.miniAppId}"))
            return
        }
        val json = JSON.parseObject(file.readText())
        val info = MiniAppInfo(spec.miniAppId, spec.miniAppVersion ?: json.getString("version"), json.getString("name") ?: spec.miniAppId)
        info.icon = json.getString("icon")
        info.jssdkVersion = frameworkInfo.orNull?.jssdkVersion
        json.getJSONObject("pagesRedirect")?.let { redirect ->
            info.pagesDeclare = MiniAppInfo.PagesDeclare().apply { pagesRedirect = redirect.mapValues { it.value.toString() } }
        }
        notifyComplete(info)
    }
}

/** The mini-app's language pack for the app language: the stored one, fetched anew when outdated or for a preview. */
class MiniAppI18nTask(container: TaskContainer) : Task<MiniAppI18nArtifact>(container) {
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val language by requiredInput<String>()
    val isPreview by requiredInput<Boolean?>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val i18nResource by output<MiniAppI18nArtifact>()

    override fun onExecute() {
        val info = miniAppInfo.orThrow
        val text = GZLMiniAppI18nStore.load(info.miniProgramId, launchParams.orThrow.channelId, language.orThrow, info.versionCode, isPreview.orNull == true)
        notifyComplete(MiniAppI18nArtifact(text?.let { JSON.parseObject(it) } ?: JSONObject()))
    }
}

/** The mini-app's package on disk (the local package folder); error 10004 when it is missing. */
class MiniAppPackageTask(container: TaskContainer) : Task<MiniAppPackage>(container) {
    val launchParams by requiredInput<MiniAppLaunchParams>()
    val miniAppInfo by requiredInput<MiniAppInfo>()
    val miniAppPackage by output<MiniAppPackage>()

    override fun onExecute() {
        val info = miniAppInfo.orThrow
        if (!GZLMiniAppPackage.miniAppPackageIsExist(info)) {
            notifyError(ResourceTaskException(MiniAppErrorDescription(10004), "mini-app package not found: ${info.miniProgramId}"))
            return
        }
        notifyComplete(MiniAppPackage(GZLMiniAppPackage.getMiniAppPackageDirPath(info)))
    }
}
