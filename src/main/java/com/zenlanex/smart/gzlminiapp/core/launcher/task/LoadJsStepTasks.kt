package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadResource

/** The id of the first page's view, which the logic addresses its first page by. */
data class ViewIdArtifact(val viewId: String) : JsArtifact

/** The set-up of the logic runtime before the mini-app's scripts: its theme. */
object JsSetupArtifact : JsArtifact

/** A function app's language pack, handed to the logic under the function app's id. */
data class FunctionAppI18nArtifact(val functionAppId: String, val langData: String) : JsArtifact

/**
 * Starts the mini-app's logic runtime (when it has none yet) and provides the pipeline the JS
 * steps load through.
 */
class BindJsPipelineTask(container: TaskContainer) : Task<JsPipeline>(container) {
    val miniApp by requiredInput<MiniApp>()
    val frameworkInfo by requiredInput<MiniAppFrameworkInfo>()
    val miniAppConfig by requiredInput<GZLMiniAppConfig>()
    val jsPipeline by output<JsPipeline>()

    override fun onExecute() {
        val miniApp = miniApp.orThrow
        miniApp.frameworkInfo = frameworkInfo.orThrow
        if (miniApp.jsEnv?.runtime() != null) {
            notifyComplete(JsPipeline(miniApp))
            return
        }
        miniApp.createJSRuntime(miniApp) { created ->
            if (created == true) notifyComplete(JsPipeline(miniApp)) else notifyError(RuntimeException("JS runtime not created"))
        }
    }
}

class LoadJsViewIdTask(container: TaskContainer) : LoadJsTask<ViewIdArtifact>(container) {
    override fun createArtifact() {
        val miniApp = jsPipeline.orThrow.miniApp
        onArtifactCreated(ViewIdArtifact(miniApp.productPageId(miniApp.miniAppId)))
    }

    override fun getArtifactType(): Class<ViewIdArtifact> = ViewIdArtifact::class.java
}

class LoadJsSetupTask(container: TaskContainer) : LoadJsTask<JsSetupArtifact>(container) {
    override fun createArtifact() = onArtifactCreated(JsSetupArtifact)

    override fun getArtifactType(): Class<JsSetupArtifact> = JsSetupArtifact::class.java
}

/** The language pack of the function app the page needs; nothing when it needs none or has no pack. */
class LoadFunctionAppI18nTask(container: TaskContainer) : LoadJsTask<FunctionAppI18nArtifact>(container) {
    val functionAppLoadResource by requiredInput<FunctionAppLoadResource?>()

    override fun createArtifact() {
        val resource = functionAppLoadResource.orNull
        val functionAppId = resource?.functionAppInfo?.miniProgramId
        val langData = jsPipeline.orThrow.miniApp.miniFunctionAppMap?.values?.firstOrNull { it.appId == functionAppId }?.langData
        if (functionAppId == null || langData.isNullOrEmpty()) {
            nothingToLoad()
            return
        }
        onArtifactCreated(FunctionAppI18nArtifact(functionAppId, langData))
    }

    override fun getArtifactType(): Class<FunctionAppI18nArtifact> = FunctionAppI18nArtifact::class.java
}
