/*
 * Answers feature-switch questions for the mini app runtime from the config group passed to
 * GZLBaseRule. Most checks first ask GZLDebugUtil for a local override and read the config value
 * only when that override is null. Each result is logged at debug level, when that level is
 * enabled, before it is returned.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

object GZLMiniAppGrayRule : GZLBaseRule("miniApp:AndroidGrayStrategy"), Loggable by Tag("GZLMiniAppGrayRule") {

    private const val KEY_USE_API_MANAGER_V2 = "useApiManagerV2Gray"

    private const val KEY_JS_FRAMEWORK_EAGER_INIT = "jsFrameworkEagerInit"

    private const val KEY_PRE_DOWNLOAD_ENABLED = "preDownloadGray"

    private const val KEY_VIEW_INJECT_PARALLEL = "viewInjectParallelGray"

    private const val KEY_USE_NEW_STORE_DIR = "newStorageGray"

    private const val KEY_USE_NEW_LAUNCHER = "newLauncherGray"

    /**
     * Read once when the object is initialized; when true, isPreDownloadEnabled returns true
     * without reading the config.
     */
    private val forceEnable = GZLWrapper.isAppDebug()

    /***
     * js 引擎是否立即初始
     */
    fun isJsFrameworkEagerInit(): Boolean {
        var result = GZLDebugUtil.isJsFrameworkEagerInit()
        if (result == null) {
            // Unlike the other checks, this one compares the raw int with 1, so any other value,
            // including the default 0 or for example 2, yields false.
            result = 1 == getConfigIntValue(KEY_JS_FRAMEWORK_EAGER_INIT, 0)
        }
        if (isEnabled(LogType.D)) logD("isJsFrameworkEagerInit=$result")
        return result
    }

    /***
     * 是否启用预下载
     */
    fun isPreDownloadEnabled(): Boolean {
        // Short-circuits, so the config lookup runs only when forceEnable is false; no debug
        // override is checked here.
        val result = forceEnable || getConfigIntGrayHit(KEY_PRE_DOWNLOAD_ENABLED)
        if (isEnabled(LogType.D)) logD("preDownloadGray=$result")
        return result
    }

    /**
     * view并行注入
     */
    fun isViewInjectParallel(): Boolean {
        var result = GZLDebugUtil.isViewInjectParallel()
        if (result == null) {
            result = getConfigIntGrayHit(KEY_VIEW_INJECT_PARALLEL)
        }
        if (isEnabled(LogType.D)) logD("isViewInjectParallel=$result")
        return result
    }

    /**
     * 是否使用灰度apimanager
     */
    fun useApiManagerV2(): Boolean {
        var result = GZLDebugUtil.useApiManagerV2()
        if (result == null) {
            result = getConfigIntGrayHit(KEY_USE_API_MANAGER_V2)
        }
        if (isEnabled(LogType.D)) logD("useApiManagerV2=$result")
        return result
    }

    // 使用新的存储目录名称
    val useNewStoreDir: Boolean by lazy {
        // Computed on first access and then cached for the life of the object, so later config
        // changes are not seen, and no debug override applies.
        getConfigIntGrayHit(KEY_USE_NEW_STORE_DIR).also {
            if (isEnabled(LogType.D)) logD("useNewStoreDir=$it")
        }
    }

    /***
     * 是否使用新的启动器
     */
    fun useNewLauncher(): Boolean {
        var result = GZLDebugUtil.useNewLauncher()
        if (result == null) {
            result = getConfigIntGrayHit(KEY_USE_NEW_LAUNCHER)
        }
        if (isEnabled(LogType.D)) logD("useNewLauncher=$result")
        return result
    }
}
