/*
 * Checks whether file paths used by a mini app lie inside its sandbox temp, cache or data
 * directories, and logs and reports paths that do not. The mini app id comes from the MiniApp when
 * one is given, otherwise from the MiniAppInfo. Each directory path is derived from that id
 * through GZLSandboxMiniApp. TTTRule decides whether checking is switched on, and every Loggable
 * call is forwarded to a single Tag.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.tangram.TTTRule
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.base.TUNISecurityManager
import java.io.File
import java.io.IOException

/**
 * The private constructor is reached only through the two secondary constructors, so exactly one
 * of miniApp or miniAppInfo is set.
 */
class TUNISecurityManagerImpl private constructor() : TUNISecurityManager, Loggable {
    private val tag: Tag = Tag("TUNISecurityManager")

    private val tttRule: TTTRule by lazy { TTTRule() }

    private var miniApp: MiniApp? = null
    private var miniAppInfo: MiniAppInfo? = null
    /**
     * The getter calls the matching create method whenever the field is null; the result is not
     * written back, so each read asks the sandbox again.
     */
    private var userRoot: String? = null
        get() = field ?: createUserRoot()

    private var userTempDir: String? = null
        get() = field ?: createUserTempDir()

    private var userCacheDir: String? = null
        get() = field ?: createUserCacheDir()

    private var userDataDir: String? = null
        get() = field ?: createUserDataDir()

    constructor(miniApp: MiniApp) : this() {
        this.miniApp = miniApp
    }

    constructor(miniAppInfo: MiniAppInfo) : this() {
        this.miniAppInfo = miniAppInfo
    }

    /**
     * Returns the MiniApp's miniAppId when present, otherwise the MiniAppInfo's program id, and
     * null when neither yields one.
     */
    private fun obtainMiniAppId(): String? {
        val miniApp = miniApp
        if (miniApp != null) {
            val miniAppId = miniApp.miniAppId

            if (miniAppId != null) {
                return miniAppId
            }
        }

        val miniAppInfo = miniAppInfo ?: return null

        return miniAppInfo.getMiniProgramId()
    }

    private fun createUserRoot(): String? {
        // A null id short-circuits to a null path.
        return obtainMiniAppId()?.let { GZLSandboxMiniApp.getInstance().getUserPathRoot(it) }
    }

    private fun createUserTempDir(): String? {
        return obtainMiniAppId()?.let { GZLSandboxMiniApp.getInstance().getUserTempPath(it) }
    }

    private fun createUserCacheDir(): String? {
        return obtainMiniAppId()?.let { GZLSandboxMiniApp.getInstance().getUserCachePath(it) }
    }

    private fun createUserDataDir(): String? {
        return obtainMiniAppId()?.let { GZLSandboxMiniApp.getInstance().getUserDataPath(it) }
    }

    /**
     * Returning true tells the caller to run the path checks below; TTTRule alone decides this.
     */
    override fun interceptDangerousPath(): Boolean {
        return tttRule.isFileSecurityEnabled()
    }

    // A path is dangerous when it lies outside the mini app's temp, cache and data directories.
    override fun isPathDangerous(absolutePath: String): Boolean {
        // A null directory matches nothing, so with no mini app id every path counts as dangerous.
        val checkResult = when {
            isWithinDir(userTempDir, absolutePath) -> true
            isWithinDir(userCacheDir, absolutePath) -> true
            isWithinDir(userDataDir, absolutePath) -> true
            else -> false
        }

        // The level check comes first so the message string is only built when warnings are
        // enabled.
        if (!checkResult && isEnabled(LogType.W)) {
            logW("Detected dangerous file path: " + absolutePath)
        }
        return !checkResult
    }

    private fun isWithinDir(dir: String?, absolutePath: String): Boolean {
        if (dir == null) return false
        return try {
            // Canonical paths resolve ".." and symlinks, so "/sb/tmp/../etc" is not treated as
            // lying under "/sb/tmp".
            val base = File(dir).canonicalPath
            val target = File(absolutePath).canonicalPath
            // The trailing separator stops "/sb/tmpx/a" from matching base "/sb/tmp", while
            // equality still accepts "/sb/tmp" itself.
            val prefix = if (base.endsWith(File.separator)) base else base + File.separator
            target == base || target.startsWith(prefix)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * The event carries module, method and the id, not the path; the id becomes an empty string
     * when unknown.
     */
    override fun reportDangerousPath(module: String, method: String, absolutePath: String) {
        GZLWrapper.event(
            "fefc72acd8345eb8faaed97c6b4972f3", mapOf(
                "module" to module,
                "method" to method,
                "contextId" to (obtainMiniAppId() ?: "")
            )
        )
    }

    /**
     * All Loggable members below simply delegate to tag.
     */
    override fun isEnabled(level: LogType): Boolean {
        return tag.isEnabled(level)
    }

    override fun logD(message: String) {
        return tag.logD(message)
    }

    override fun logE(message: String) {
        return tag.logE(message)
    }

    override fun logE(ex: Exception, message: String) {
        return tag.logE(ex, message)
    }

    override fun logI(message: String) {
        return tag.logI(message)
    }

    override fun logV(message: String) {
        return tag.logV(message)
    }

    override fun logW(message: String) {
        return tag.logW(message)
    }

    override fun assert_(expr: Boolean, lazyMessage: () -> String) {
        return tag.assert_(expr, lazyMessage)
    }

    override fun getLogTag(): String {
        return tag.getLogTag()
    }

    override fun isAssertEnabled(): Boolean {
        return tag.isAssertEnabled()
    }
}
