package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * Page navigation inside a mini-app: each page is a [GZLActivity] (a tab page a [GZLTabActivity],
 * a "half" page a [GZLHalfPageActivity]) on the mini-app's stack
 * ([MiniAppStackUtil]); a url is "<page path>?<query>".
 */
object NavigatorDelegate {
    class Result(val isSuccess: Boolean, val code: Int = 0, val msg: String? = null)

    @JvmStatic
    fun getPathFromUrl(url: String?): String = url?.substringBefore('?') ?: ""

    @JvmStatic
    fun getParamFromUrl(url: String?): String = url?.substringAfter('?', "") ?: ""

    /** The activity a page opens in: a tab page of the config in [GZLTabActivity], a "half" page in [GZLHalfPageActivity]. */
    private fun pageClass(miniAppId: String?, extraId: String?, url: String?, type: String?): Class<*> {
        val config = com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)?.config
        return when {
            config?.tabBar?.any { it.pagePath == getPathFromUrl(url) } == true -> GZLTabActivity::class.java
            type == "half" -> GZLHalfPageActivity::class.java
            else -> GZLActivity::class.java
        }
    }

    /**
     * Opens the page; [routerEventName] ("onNavigateTo", "onRedirectTo", "onReLaunch") is the route
     * event the new page reports to the mini-app once it is up.
     */
    private fun open(context: Context, miniAppId: String?, extraId: String?, url: String?, type: String? = null, routerEventName: String? = null) {
        val intent = Intent(context, pageClass(miniAppId, extraId, url, type))
            .putExtra("miniAppId", miniAppId).putExtra("extraId", extraId)
            .putExtra("path", getPathFromUrl(url))
            .putExtra("pagePath", getPathFromUrl(url))
            .putExtra("routerEventName", routerEventName)
            .putExtra("pageAnim", if (routerEventName == "onReLaunch") "reLaunch" else "navigatorTo")
        if (type != null) intent.putExtra("pageType", type)
        val query = Uri.parse("?" + getParamFromUrl(url))
        query.queryParameterNames.forEach { intent.putExtra(it, query.getQueryParameter(it)) }
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun top(miniAppId: String?, extraId: String?): Context =
        MiniAppStackUtil.instance(miniAppId, extraId).getPages().lastOrNull() ?: GZLWrapper.getApplication()

    @JvmStatic
    fun navigateTo(miniAppId: String?, extraId: String?, url: String?, type: String?, callback: ((Result) -> Unit)?) {
        open(top(miniAppId, extraId), miniAppId, extraId, url, type, "onNavigateTo")
        callback?.invoke(Result(true))
    }

    @JvmStatic
    fun redirectTo(miniAppId: String?, extraId: String?, url: String?, callback: ((Result) -> Unit)?) {
        val current = MiniAppStackUtil.instance(miniAppId, extraId).getPages().lastOrNull()
        open(current ?: GZLWrapper.getApplication(), miniAppId, extraId, url, routerEventName = "onRedirectTo")
        current?.finish()
        callback?.invoke(Result(true))
    }

    /** Closes the top [delta] pages; fails when that would close the first page. */
    @JvmStatic
    fun navigateBack(miniAppId: String?, extraId: String?, delta: Int?, callback: ((Result) -> Unit)?) {
        val pages = MiniAppStackUtil.instance(miniAppId, extraId).getPages()
        val count = delta ?: 1
        if (count < 1 || pages.size <= count) {
            callback?.invoke(Result(false, 1, "can not navigate back"))
            return
        }
        pages.takeLast(count).forEach { it.finish() }
        callback?.invoke(Result(true))
    }

    /** Closes every page and opens [url] as the only one. */
    @JvmStatic
    fun reLaunch(miniAppId: String?, extraId: String?, url: String?, callback: ((Result) -> Unit)?) {
        val stack = MiniAppStackUtil.instance(miniAppId, extraId)
        val pages = stack.getPages()
        open(pages.lastOrNull() ?: GZLWrapper.getApplication(), miniAppId, extraId, url, routerEventName = "onReLaunch")
        pages.forEach { it.finish() }
        callback?.invoke(Result(true))
    }

    @JvmStatic
    fun switchTab(miniAppId: String?, extraId: String?, url: String?, callback: ((Result) -> Unit)?) =
        reLaunch(miniAppId, extraId, url, callback)

    /** Ends a page's routing call: success, or the navigator's code and message. */
    private fun IChannelCallback.asResult(): (Result) -> Unit = { result ->
        if (result.isSuccess) this@asResult.invoke() else this@asResult.fail(PluginResult(result.code, result.msg))
    }

    @JvmStatic
    @JvmName("navigateToForPage")
    fun navigateTo(miniAppId: String?, extraId: String?, url: String?, type: String?, callback: IChannelCallback) =
        navigateTo(miniAppId, extraId, url, type, callback.asResult())

    @JvmStatic
    @JvmName("redirectToForPage")
    fun redirectTo(miniAppId: String?, extraId: String?, url: String?, callback: IChannelCallback) =
        redirectTo(miniAppId, extraId, url, callback.asResult())

    @JvmStatic
    @JvmName("reLaunchForPage")
    fun reLaunch(miniAppId: String?, extraId: String?, url: String?, callback: IChannelCallback) =
        reLaunch(miniAppId, extraId, url, callback.asResult())

    @JvmStatic
    @JvmName("switchTabForPage")
    fun switchTab(miniAppId: String?, extraId: String?, url: String?, callback: IChannelCallback) =
        switchTab(miniAppId, extraId, url, callback.asResult())
}
