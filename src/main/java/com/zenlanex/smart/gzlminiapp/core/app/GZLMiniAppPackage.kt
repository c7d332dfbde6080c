package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppPackageStateManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.io.File

/** Mini-app packages: one folder per mini-app id in the local package folder. */
object GZLMiniAppPackage {
    @JvmStatic
    fun getMiniAppPackageDirPath(info: MiniAppInfo?): String = File(GZLWrapper.getPackageDir(), info?.miniProgramId ?: "").path

    /** The sub packages app.json declares ("subPackages": [{"root": "sub/", "independent": true}]). */
    private fun subPackages(info: MiniAppInfo?): List<com.alibaba.fastjson.JSONObject> = try {
        val app = File(getMiniAppPackageDirPath(info), "app.json")
        com.alibaba.fastjson.JSON.parseObject(app.readText())?.getJSONArray("subPackages")?.map { it as com.alibaba.fastjson.JSONObject } ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    private fun subPackageOf(info: MiniAppInfo?, pagePath: String?): com.alibaba.fastjson.JSONObject? =
        subPackages(info).firstOrNull { sub -> sub.getString("root")?.let { pagePath?.startsWith(it) } == true }

    /**
     * Which packages a page's logic needs: 1 the package has no sub packages, 2 the page is in the
     * main package, 3 the page is in an independent sub package, 4 in a sub package that needs the
     * main package too.
     */
    @JvmStatic
    fun checkPage2PackageType(info: MiniAppInfo?, pagePath: String?): Int {
        if (subPackages(info).isEmpty()) return 1
        val sub = subPackageOf(info, pagePath) ?: return 2
        return if (sub.getBooleanValue("independent")) 3 else 4
    }

    /** The folder of the sub package that holds the page. */
    @JvmStatic
    fun getSubPackageDirNameByPagePath(info: MiniAppInfo?, pagePath: String?): String =
        File(getMiniAppPackageDirPath(info), subPackageOf(info, pagePath)?.getString("root") ?: "").path

    @JvmStatic
    fun miniAppPackageIsExist(info: MiniAppInfo?): Boolean = File(getMiniAppPackageDirPath(info), "app.json").isFile

    /** The framework version from which pages can be rendered ahead (preloaded). */
    const val SUPPORT_PRELOAD_VERSION = "2.0.0"

    /** Whether the package that holds [pagePath] is on disk: the main package, or the page's sub package. */
    @JvmStatic
    fun miniAppPackageIsExist(info: MiniAppInfo?, pagePath: String?): Boolean {
        if (subPackageOf(info, pagePath) == null) return miniAppPackageIsExist(info)
        return File(getSubPackageDirNameByPagePath(info, pagePath), "app-service.js").isFile
    }

    /** Where the sub package of [pagePath] downloads from ("url" of its subPackages entry); null for main-package pages. */
    @JvmStatic
    fun getSubPackageDownLoadUrlByPagePath(info: MiniAppInfo?, pagePath: String?): String? =
        subPackageOf(info, pagePath)?.getString("url")

    /**
     * Downloads and unpacks the sub package of [pagePath] into its folder; 90909090 when it is
     * there, 10004 when it could not be fetched.
     */
    @JvmStatic
    fun downloadSubPackage(miniApp: MiniApp?, info: MiniAppInfo?, pagePath: String?): Int {
        val url = getSubPackageDownLoadUrlByPagePath(info, pagePath) ?: return 10004
        GZLMiniAppPackageStateManager.setPackageState(url, 1)
        val result = try {
            val dir = File(getSubPackageDirNameByPagePath(info, pagePath))
            dir.mkdirs()
            val archive = GZLMiniAppDownloader.download(url, dir.parent, "sub_${System.currentTimeMillis()}")
            val unpacked = archive != null && GZLWrapper.unTargzFile(archive, dir.path)
            archive?.let { File(it).delete() }
            if (unpacked) 90909090 else 10004
        } catch (e: Exception) {
            GZLLog.e("GZLMiniAppPackage", "sub package $url: $e")
            10004
        }
        GZLMiniAppPackageStateManager.setPackageState(url, if (result == 90909090) 2 else -1)
        return result
    }

    /**
     * Runs the logic a page needs: the main package's logic runs at launch; a page of a sub
     * package runs that package's app-service.js.
     */
    @JvmStatic
    fun executeAppServiceJs(miniApp: MiniApp?, pagePath: String?, callback: (GZLCheckResult<String>?) -> Unit) {
        val type = checkPage2PackageType(miniApp?.miniAppInfo, pagePath)
        if (miniApp == null || type == 1 || type == 2) {
            callback(GZLCheckResult(miniApp != null, if (miniApp == null) "10001" else null, if (miniApp == null) "no mini-app" else null))
            return
        }
        val script = File(getSubPackageDirNameByPagePath(miniApp.miniAppInfo, pagePath), "app-service.js")
        miniApp.executeVoidScriptByPath(script.path, "app-service.js", object : IGZLSuccessFailCallback<String> {
            override fun onSuccess(result: String?) = callback(GZLCheckResult(true, null, null, result))
            override fun onFail(error: String?) = callback(GZLCheckResult(false, "10006", error))
        })
    }
}
