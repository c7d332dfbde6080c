/*
 * Holds a process-wide singleton that locates the offline package directories under a base path.
 * offlineRootDir appends "MiniOffline" to the base path and calls createFileDirs on every read,
 * and offlineParent and deleteAll both go through it.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox

import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils

import java.io.File

class GZLOfflineSandboxUtils private constructor(private val baseDirPath: String) : IGZLOfflineSandboxManager {

    override val offlineParent: String
        get() = offlineRootDir + File.separator + miniapp_offline_tar_name

    /**
     * 删除创建的所有文件夹
     */
    override fun deleteAll() {
        GZLFileUtils.deleteFile(File(offlineRootDir))
    }

    /**
     * 获得小程序离线包存储的总路径
     */
    override val offlineRootDir: String
        get() {
            // No separator is inserted, so the base path must end with one; for example "/data/x/"
            // gives "/data/x/MiniOffline".
            val path = "${baseDirPath}MiniOffline"
            GZLFileUtils.createFileDirs(path)
            return path
        }

    companion object {
        private const val TAG = "GZLOfflineSandboxUtils"
        const val miniapp_offline_tar_name = "miniapp_offline"

        @Volatile
        private var mInstance: GZLOfflineSandboxUtils? = null

        @JvmStatic
        fun instance(baseDirPath: String) =
            mInstance ?: synchronized(this) {
                // Uses double-checked locking on the volatile field, and only the first call's
                // baseDirPath takes effect; later paths are ignored.
                mInstance ?: GZLOfflineSandboxUtils(baseDirPath).also { mInstance = it }
            }
    }
}
