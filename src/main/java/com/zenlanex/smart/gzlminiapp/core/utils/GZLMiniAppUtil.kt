package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object GZLMiniAppUtil {
    @JvmStatic
    fun getAppContext(): Context = GZLWrapper.getApplication()

    @JvmStatic
    fun getApplication(): Application = GZLWrapper.getApplication()

    /** Width and height of the screen in px; without the status bar unless [fullScreen]. */
    @JvmStatic
    fun getScreenWHPx(context: Context, fullScreen: Boolean): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels - if (fullScreen) 0 else StatusBarUtil.getStatusBarHeight(context))
    }

    /** A page path without its query. */
    @JvmStatic
    fun getRealPagePath(uri: String?): String = uri?.substringBefore('?') ?: ""

    /** The script that turns the debug console on, when the developer setting enables it. */
    @JvmStatic
    fun getVConsoleDebugOnJS(miniApp: MiniApp?): String? =
        if (GZLStorageManager.getConfigCacheManager().isJSConsoleEnable()) "vConsole(true)" else null

    @JvmStatic
    fun getLangStringByKey(miniApp: MiniApp?, key: String): String = miniApp?.langContentData?.getString(key) ?: key

    @JvmStatic
    fun getLangMiniAppName(miniApp: MiniApp?): String? = miniApp?.langContentData?.getString("miniAppName")

    /** The info of a mini-app whose package is in the local folder, else null. */
    @JvmStatic
    fun getLocalMiniAppInfoWhenExist(miniAppId: String, channelId: String, pagePath: String): MiniAppInfo? =
        MiniAppInfo(miniAppId, null, null).takeIf { miniAppId.isNotEmpty() && com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage.miniAppPackageIsExist(it) }

    /** A preview (experience) version: version type 1 or 2 (develop, experience), release is 0. */
    @JvmStatic
    fun isPreview(info: MiniAppInfo?): Boolean = (info?.versionType ?: 0) != 0

    @JvmStatic
    fun getMiniAppVersionType(info: MiniAppInfo?): Int = info?.versionType ?: 0

    /**
     * Puts the query parameters of a mini-app URL into [bundle], and the app id as "miniAppId":
     * the host of a "godzilla://<appId>/<page>" URL (its path as "pagePath"), or the "url"
     * parameter of a scheme URL, parsed the same way.
     */
    @JvmStatic
    fun parseMiniAppParamsByUrl(url: String?, bundle: Bundle): Bundle {
        if (url.isNullOrEmpty()) return bundle
        val uri = Uri.parse(url)
        if (uri.isHierarchical) {
            for (name in uri.queryParameterNames) {
                bundle.putString(name, uri.getQueryParameter(name))
            }
        }
        if ("godzilla" == uri.scheme) {
            bundle.putString("miniAppId", uri.host)
            uri.path?.trimStart('/')?.takeIf { it.isNotEmpty() }?.let { bundle.putString("pagePath", it) }
        } else if (uri.isHierarchical) {
            uri.getQueryParameter("url")?.let { if (it != url) parseMiniAppParamsByUrl(it, bundle) }
        }
        return bundle
    }

    /** Width and height of the screen in dp. */
    @JvmStatic
    fun getScreenWHDp(context: Context): IntArray? {
        val metrics = context.resources.displayMetrics
        if (metrics.density <= 0f) return null
        return intArrayOf((metrics.widthPixels / metrics.density).toInt(), (metrics.heightPixels / metrics.density).toInt())
    }

    /** Whether the package's framework version (jssdkVersion) is at least [version] ("x.y.z"). */
    @JvmStatic
    fun compareMiniPackVersion(info: MiniAppInfo?, version: String): Boolean {
        val own = info?.jssdkVersion?.split('.')?.map { it.toIntOrNull() ?: 0 } ?: return false
        val min = version.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(own.size, min.size)) {
            val a = own.getOrElse(i) { 0 }
            val b = min.getOrElse(i) { 0 }
            if (a != b) return a > b
        }
        return true
    }

    /** A dialog with the mini-app's id, name, version and the page's user agent. */
    @JvmStatic
    fun showMiniAppBasicInfoDialog(activity: android.app.Activity?, miniApp: MiniApp?, userAgent: String?) {
        if (activity == null || activity.isFinishing || miniApp == null) return
        android.app.AlertDialog.Builder(activity)
            .setTitle(miniApp.miniAppName)
            .setMessage("id: ${miniApp.miniAppId}\nversion: ${miniApp.miniAppVersion}\nUA: $userAgent")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
