package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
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
}
