package com.zenlanex.smart.gzlminiapp.core.debug

/** Developer-tools overrides of the gray switches; null means "not set, use the remote rule". */
object GZLDebugUtil {
    @JvmStatic var jsFrameworkEagerInit: Boolean? = null
    @JvmStatic var viewInjectParallel: Boolean? = null
    @JvmStatic var apiManagerV2: Boolean? = null
    @JvmStatic var newLauncher: Boolean? = null

    /** Mini-apps debugged from the IDE. */
    @JvmStatic val ideDebugMiniApps: MutableSet<String> = mutableSetOf()

    /** Mini-apps opened lately (id or entry code -> name), newest last, for the developer tools. */
    @JvmStatic val openedMiniApps: MutableMap<String?, String?> = linkedMapOf()

    /** A script the IDE has the logic run for debugging: where it comes from and its text. */
    class DebugJsInfo(val url: String?, val script: String?)

    @JvmStatic fun isIDEDebug(miniAppId: String?): Boolean = miniAppId in ideDebugMiniApps

    @JvmStatic fun setIDEDebug(miniAppId: String?, debug: Boolean) {
        if (miniAppId == null) return
        if (debug) ideDebugMiniApps.add(miniAppId) else ideDebugMiniApps.remove(miniAppId)
    }

    /** Mini-apps (or entry codes) switched to their pre-release version in the developer tools. */
    @JvmStatic val preChangeMiniApps: MutableSet<String> = mutableSetOf()

    @JvmStatic fun isPreChange(miniAppId: String?): Boolean? = miniAppId?.let { it in preChangeMiniApps }

    /** A debug JS SDK (framework) set in the developer tools: where it downloads from and its version. */
    @JvmStatic var debugJssdkUrl: String? = null
    @JvmStatic var debugJssdkVersion: String? = null

    @JvmStatic fun getJssdkUrlString(): String? = debugJssdkUrl
    @JvmStatic fun getJssdkVersion(): String? = debugJssdkVersion

    @JvmStatic fun addMiniApp(code: String?, name: String?, bundle: android.os.Bundle?) {
        openedMiniApps.remove(code)
        openedMiniApps[code] = name
    }

    @JvmStatic fun isJsFrameworkEagerInit(): Boolean? = jsFrameworkEagerInit
    @JvmStatic fun isViewInjectParallel(): Boolean? = viewInjectParallel
    @JvmStatic fun useApiManagerV2(): Boolean? = apiManagerV2
    @JvmStatic fun useNewLauncher(): Boolean? = newLauncher
}
