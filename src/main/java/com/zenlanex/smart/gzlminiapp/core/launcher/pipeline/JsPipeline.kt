package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.task.FunctionAppI18nArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.task.FunctionAppJsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.task.JsSetupArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.task.JsPluginConstantsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.task.MiniAppJsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.task.MiniAppPropsArtifact
import com.zenlanex.smart.gzlminiapp.core.launcher.task.ViewIdArtifact
import java.io.File

/**
 * Loads the launch's artifacts into the logic runtime of [miniApp], in the order they come: the
 * mini-app's info, the plugin constants, then the scripts of the package and of its function apps.
 */
class JsPipeline(val miniApp: MiniApp) {
    /** The artifacts loaded so far. */
    val loaded = java.util.concurrent.CopyOnWriteArrayList<JsArtifact>()

    /** The id of the first page's view, once loaded. */
    @Volatile
    var viewId: String? = null
        private set

    fun load(artifact: JsArtifact, done: (Throwable?) -> Unit) {
        val finish: (Throwable?) -> Unit = { error ->
            if (error == null) loaded.add(artifact)
            done(error)
        }
        when (artifact) {
            is MiniAppPropsArtifact -> {
                artifact.miniApp.miniAppInfo?.let { artifact.miniApp.jsEnv?.setMiniAppInfo(it, null) }
                finish(null)
            }
            is JsPluginConstantsArtifact -> {
                val env = miniApp.jsEnv
                if (env == null) finish(null) else env.injectPluginConstant(callback<Any>(finish))
            }
            is ViewIdArtifact -> {
                viewId = artifact.viewId
                finish(null)
            }
            is JsSetupArtifact -> {
                miniApp.jsEnv?.injectThemeInfo()
                finish(null)
            }
            is FunctionAppI18nArtifact -> {
                miniApp.jsEnv?.appOnEvent(artifact.langData, "functionI18n", artifact.functionAppId)
                finish(null)
            }
            is MiniAppJsArtifact -> runScripts(artifact.pkgDir, artifact.fileList, finish)
            is FunctionAppJsArtifact -> runScripts(artifact.pkgDir, artifact.fileList, finish)
            else -> finish(IllegalArgumentException("unknown artifact ${artifact.javaClass.simpleName}"))
        }
    }

    private fun <T> callback(done: (Throwable?) -> Unit) = object : IGZLSuccessFailCallback<T> {
        override fun onSuccess(result: T?) = done(null)
        override fun onFail(error: String?) = done(RuntimeException(error))
    }

    /** Runs the scripts one after the other; the first that fails stops the rest. */
    private fun runScripts(dir: String, files: List<String>, done: (Throwable?) -> Unit) {
        if (files.isEmpty()) {
            done(null)
            return
        }
        val path = File(dir, files[0]).path
        miniApp.executeVoidScriptByPath(path, files[0], callback<String> { error ->
            if (error != null) done(error) else runScripts(dir, files.drop(1), done)
        })
    }
}
