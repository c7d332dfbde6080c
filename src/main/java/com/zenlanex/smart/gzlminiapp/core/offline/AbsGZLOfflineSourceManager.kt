/*
 * Copies one offline resource from the sandbox's offline root directory to a destination path that
 * a subclass chooses. Subclasses decide whether a copy is needed and supply both paths. copySource
 * checks these in order, then copies, and calls updateInfo only after the copy succeeds.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLIOFileUtils

import java.io.File

abstract class AbsGZLOfflineSourceManager(internal val offline: GZLOfflineInfoBean) {

    companion object {
        const val TAG = "AbsGZLOfflineSourceManager"
    }

    internal abstract fun shouldCopySource(): Boolean
    internal abstract fun destPath(): String
    internal abstract fun sourceAssetsPath(): String
    internal abstract fun updateInfo()

    @Throws(GZLOfflineException::class)
    open fun copySource() {
        // Each guard returns quietly, so to the caller a skipped copy looks the same as a finished
        // one.
        if (!shouldCopySource()) {
            return
        }
        if (destPath().isEmpty()) {
            return
        }
        if (sourceAssetsPath().isEmpty()) {
            return
        }
        try {
            val sourcePath = GZLSandboxMiniApp.getInstance().getOfflineSandboxManager().offlineRootDir
            val assetsFilePath = File(sourcePath, sourceAssetsPath()).absolutePath
            GZLIOFileUtils.copyFile2Path(assetsFilePath, destPath(), true)
            updateInfo()
        } catch (e: Exception) {
            GZLLog.e(TAG, "offline source copy failed ${e.message}")
            throw GZLOfflineException(e.message, e)
        }
    }

}
