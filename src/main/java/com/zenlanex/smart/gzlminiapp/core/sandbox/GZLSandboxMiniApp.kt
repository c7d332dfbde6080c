package com.zenlanex.smart.gzlminiapp.core.sandbox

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

    companion object {
        private val instance = GZLSandboxMiniApp()

        @JvmStatic
        fun getInstance(): GZLSandboxMiniApp = instance
    }
}
