package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsArtifact

/** The mini-app whose info the logic gets before its scripts run. */
data class MiniAppPropsArtifact(val miniApp: MiniApp) : JsArtifact

/** The plugin constants (JSON) the logic reads. */
data class JsPluginConstantsArtifact(val pluginConstantsJson: String) : JsArtifact

/** The logic scripts of the mini-app package, relative to [pkgDir]. */
data class MiniAppJsArtifact(
    val frameworkInfo: MiniAppFrameworkInfo,
    val pkgDir: String,
    val fileList: List<String>
) : JsArtifact

/** The logic scripts of a function app, relative to its package folder [pkgDir]. */
data class FunctionAppJsArtifact(
    val plugin: FunctionalPageConfigBean?,
    val functionApp: MiniAppInfo,
    val frameworkInfo: MiniAppFrameworkInfo,
    val pkgDir: String,
    val fileList: List<String>
) : JsArtifact
