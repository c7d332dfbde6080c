package com.zenlanex.smart.gzlminiapp.core.sandbox

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

/** The per-user file sandbox of mini-apps under <files>/gzl_sandbox/<uid>/<miniAppId>/. */
class GZLSandboxMiniApp private constructor() {
    /** The current user's folder of one mini-app. */
    fun getUserPathRoot(miniAppId: String?): String =
        File(GZLWrapper.getApplication().filesDir, "gzl_sandbox/" + (GZLWrapper.getUid() ?: "anonymous") + "/" + miniAppId).path

    private fun dir(miniAppId: String?, name: String): String = File(getUserPathRoot(miniAppId), name).apply { mkdirs() }.path

    fun getCommonDir(miniAppId: String?): String = dir(miniAppId, "common")
    fun getUserTempPath(miniAppId: String?): String = dir(miniAppId, "temp")
    fun getUserDataPath(miniAppId: String?): String = dir(miniAppId, "data")
    fun getUserCachePath(miniAppId: String?): String = dir(miniAppId, "cache")

    /** Where the offline packages the app ships are kept (<files>/MiniOffline). */
    fun getOfflineSandboxManager(): IGZLOfflineSandboxManager =
        GZLOfflineSandboxUtils.instance(GZLWrapper.getApplication().filesDir.path + File.separator)

    /** The shared folder of downloaded packages: <files>/gzl_resource/<miniAppId>/. */
    private fun resourceRoot(miniAppId: String?): File = File(GZLWrapper.getApplication().filesDir, "gzl_resource/$miniAppId")

    /** Where a downloaded package lands before its check: one temp folder per id and version type. */
    fun getResourceTempDir(miniAppId: String?, versionType: Int): String =
        File(resourceRoot(miniAppId), "temp_$versionType").apply { mkdirs() }.path

    /**
     * The folder a package of [type] is unpacked into: one per package type and random number of
     * the version, so a new version never overwrites the files a running one reads.
     */
    fun getResourceDirByPkgType(type: ResourceDownloadType, miniAppInfo: MiniAppInfo?, randomNumber: String?): String =
        File(resourceRoot(miniAppInfo?.miniProgramId), type.name.lowercase() + "_" + randomNumber).path

    companion object {
        private val instance = GZLSandboxMiniApp()

        @JvmStatic
        fun getInstance(): GZLSandboxMiniApp = instance
    }
}
