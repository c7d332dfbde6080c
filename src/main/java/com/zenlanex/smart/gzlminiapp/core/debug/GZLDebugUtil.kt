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

    @JvmStatic fun isIDEDebug(miniAppId: String?): Boolean = miniAppId in ideDebugMiniApps

    @JvmStatic fun addMiniApp(code: String?, name: String?, bundle: android.os.Bundle?) {
        openedMiniApps.remove(code)
        openedMiniApps[code] = name
    }

    @JvmStatic fun isJsFrameworkEagerInit(): Boolean? = jsFrameworkEagerInit
    @JvmStatic fun isViewInjectParallel(): Boolean? = viewInjectParallel
    @JvmStatic fun useApiManagerV2(): Boolean? = apiManagerV2
    @JvmStatic fun useNewLauncher(): Boolean? = newLauncher
}
