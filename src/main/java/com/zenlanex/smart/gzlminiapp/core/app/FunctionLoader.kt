package com.zenlanex.smart.gzlminiapp.core.app

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import java.io.File

/**
 * Runs the logic of a downloaded function sub-app in its host's runtime: the scripts its
 * app-service.json lists, in order; once they have run, the host tells those waiting for
 * function logic.
 */
internal class FunctionLoader {
    fun loadAfterKitJSInject(miniApp: MiniApp, functionKey: String) {
        val info = miniApp.getMiniFunctionApp(functionKey)?.miniFunctionInfo ?: return
        val dir = GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(ResourceDownloadType.FUNCTIONAL, info, info.functionalInfoVO?.randomNumber)
        val config = File(dir, "app-service.json").takeIf { it.isFile }?.let { JSON.parseObject(it.readText(), GZLServiceConfig::class.java) }
        if (config == null) {
            GZLLog.e(TAG, "function $functionKey has no app-service.json in $dir")
            return
        }
        run(miniApp, dir, config.scripts)
    }

    private fun run(miniApp: MiniApp, dir: String, scripts: List<String>) {
        if (scripts.isEmpty()) {
            miniApp.onFunctionLogicJSLoaded()
            return
        }
        miniApp.executeVoidScriptByPath(File(dir, scripts[0]).path, scripts[0], object : IGZLSuccessFailCallback<String> {
            override fun onSuccess(result: String?) = run(miniApp, dir, scripts.drop(1))
            override fun onFail(error: String?) {
                GZLLog.e(TAG, "function script ${scripts[0]} failed: $error")
                run(miniApp, dir, scripts.drop(1))
            }
        })
    }

    companion object {
        private const val TAG = "FunctionLoader"
    }
}
