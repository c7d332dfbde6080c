package com.zenlanex.smart.gzlminiapp.core.check

import android.content.Intent
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import org.json.JSONObject
import java.io.File

/**
 * The default launch: reads the mini-app's package (app.json: name, version, icon) from the local
 * package folder, hands the info to the mini-app, starts its logic runtime, runs the logic
 * (app-service.js) and opens its first page. Fails with 10004 when there is no package, 10005 when
 * the package's app.json cannot be read and 10006 when its logic fails.
 */
class GZLMainEntranceCheck : BaseEntranceCheck() {
    override fun onCheck(checkBuilder: CheckBuilder, callback: (GZLCheckResult<Any>?) -> Unit): CheckAction {
        val miniApp = checkBuilder.miniApp ?: return CheckAction.TO_NEXT.also { callback(GZLCheckResult(false, "10004", "no mini-app")) }
        ThreadPoolManager.execute {
            val result = readInfo(miniApp.miniAppId)
            ThreadPoolManager.runOnMainThread {
                val info = result.data
                if (info == null) {
                    GZLMiniAppManager.getInstance().setMiniAppPrepared(miniApp.miniAppId, miniApp.extraId, miniApp.entryCode)
                    callback(GZLCheckResult(false, result.errorCode, result.errorMessage))
                } else {
                    launch(miniApp, info, callback)
                }
            }
        }
        return CheckAction.WAITING
    }

    private fun readInfo(miniAppId: String?): GZLCheckResult<MiniAppInfo> {
        val file = File(GZLMiniAppPackage.getMiniAppPackageDirPath(MiniAppInfo(miniAppId, null, null)), "app.json")
        if (miniAppId.isNullOrEmpty() || !file.isFile) return GZLCheckResult(false, "10004", "mini-app package not found: $miniAppId")
        return try {
            val json = JSONObject(file.readText())
            val info = MiniAppInfo(miniAppId, json.optString("version", null), json.optString("name", miniAppId))
            info.icon = json.optString("icon", null)
            GZLCheckResult(true, info)
        } catch (e: Exception) {
            GZLCheckResult(false, "10005", "bad app.json: ${e.message}")
        }
    }

    private fun launch(miniApp: MiniApp, info: MiniAppInfo, callback: (GZLCheckResult<Any>?) -> Unit) {
        miniApp.createJSRuntime(miniApp) { created ->
            ThreadPoolManager.runOnMainThread {
                miniApp.setMiniAppInfo(info)
                miniApp.executeAppServiceJson(object : com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback<String> {
                    override fun onSuccess(result: String?) = ThreadPoolManager.runOnMainThread {
                        GZLMiniAppManager.getInstance().addMiniApp(miniApp.miniAppId, miniApp.extraId, miniApp)
                        GZLMiniAppManager.getInstance().setMiniAppPrepared(miniApp.miniAppId, miniApp.extraId, miniApp.entryCode)
                        openFirstPage(miniApp)
                        callback(GZLCheckResult(true, info))
                    }

                    override fun onFail(error: String?) = ThreadPoolManager.runOnMainThread {
                        GZLMiniAppManager.getInstance().setMiniAppPrepared(miniApp.miniAppId, miniApp.extraId, miniApp.entryCode)
                        miniApp.appOnUnload()
                        callback(GZLCheckResult(false, "10006", "logic failed: $error"))
                    }
                })
            }
        }
    }

    private fun openFirstPage(miniApp: MiniApp) {
        val from = miniApp.currentActivity ?: miniApp.pluginUniContext?.context ?: return
        val intent = Intent(from, GZLActivity::class.java).putExtras(miniApp.extraBundle)
        if (from !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
    }
}
