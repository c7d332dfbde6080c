package com.zenlanex.smart.gzlminiapp.core.framework

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

/**
 * The mini-app framework (JS SDK) package. The released one is the "framework" folder of the
 * local package folder (framework.json: {"jssdkVersion": ...}); a debug one set in the developer
 * tools is downloaded from its URL (a .tar.gz) into <files>/gzl_framework/<randomNumber>.
 * [downloadStatus]: 0 not loaded, 1 loading, 2 ready.
 */
object GZLFrameworkManager {
    @Volatile
    @JvmStatic
    var downloadStatus = 0
        private set

    private val callbacks = mutableListOf<(GZLCheckResult<*>?) -> Unit>()

    private fun releaseDir() = File(GZLWrapper.getPackageDir(), "framework")

    @JvmStatic
    fun getNewFrameworkInfo(): MiniAppFrameworkInfo? {
        val file = File(releaseDir(), "framework.json")
        if (!file.isFile) return null
        return try {
            MiniAppFrameworkInfo(path = releaseDir().path).apply { jssdkVersion = JSON.parseObject(file.readText()).getString("jssdkVersion") }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun isLocalFrameworkExist(info: MiniAppFrameworkInfo): Boolean = info.path?.let { File(it).isDirectory } == true

    @JvmStatic
    fun addDownloadCallback(callback: (GZLCheckResult<*>?) -> Unit) {
        synchronized(callbacks) { callbacks.add(callback) }
    }

    /** Makes the released framework ready; the callback (and those added meanwhile) get the result. */
    @JvmStatic
    fun downloadFramework(callback: (GZLCheckResult<*>?) -> Unit) {
        addDownloadCallback(callback)
        downloadStatus = 1
        val ready = getNewFrameworkInfo() != null
        downloadStatus = if (ready) 2 else 0
        val result = if (ready) GZLCheckResult<Any>(true) else GZLCheckResult<Any>(false, "20005", "framework package not found")
        val waiting = synchronized(callbacks) { callbacks.toList().also { callbacks.clear() } }
        waiting.forEach { it(result) }
    }

    /** Downloads a debug framework; 90909090 when it is ready, 10004 when the download failed, 10006 when it cannot be unpacked. */
    @JvmStatic
    fun download(info: MiniAppFrameworkInfo): Int {
        val url = info.jssdkUrl ?: return 10004
        val dir = File(GZLWrapper.getApplication().filesDir, "gzl_framework/${info.randomNumber}")
        val archive = try {
            GZLMiniAppDownloader.download(url, dir.parent!!, "${info.randomNumber}.tar.gz")
        } catch (e: Exception) {
            return 10004
        }
        val ok = GZLWrapper.unTargzFile(archive, dir.path)
        File(archive).delete()
        if (!ok) return 10006
        info.path = dir.path
        return 90909090
    }

    /** How the framework a mini-app runs on is released: a preview (debug) framework or the released one. */
    enum class FrameworkVersionStatus { RELEASE, PREVIEW }

    /** [MiniAppFrameworkInfo.versionStatus] 1 marks a preview framework. */
    @JvmStatic
    fun getFrameworkVersionStatus(info: MiniAppFrameworkInfo?): FrameworkVersionStatus =
        if (info?.versionStatus == 1) FrameworkVersionStatus.PREVIEW else FrameworkVersionStatus.RELEASE
}
