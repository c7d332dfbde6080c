package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

private fun column(parent: ViewGroup) = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }

/** A debug JS SDK: the URL of its package and its version (both empty: the released one). */
class DToolsJSSDKFragment : DToolsBaseFragment() {
    lateinit var url: EditText
    lateinit var version: EditText

    override fun getContentView(parent: ViewGroup): View = column(parent).apply {
        url = EditText(context).apply { hint = "JS SDK url"; setText(GZLDebugUtil.getJssdkUrlString()) }
        version = EditText(context).apply { hint = "JS SDK version"; setText(GZLDebugUtil.getJssdkVersion()) }
        addView(url)
        addView(version)
    }

    override fun onPositiveClick(): Boolean {
        viewModel.postJssdk(url.text.toString(), version.text.toString())
        return true
    }
}

/** The mini-apps opened lately, each switchable to its pre-release version. */
class DToolsPreChangeFragment : DToolsBaseFragment() {
    override fun getContentView(parent: ViewGroup): View = column(parent).apply {
        viewModel.preChangeListDataLD.value.orEmpty().forEach { data ->
            addView(CheckBox(context).apply {
                text = data.name ?: data.code
                isChecked = data.goPre == true
                setOnCheckedChangeListener { _, checked -> viewModel.postPreChange(data.code, checked) }
            })
        }
    }
}

/** Opens a mini-app by its URL ("godzilla://<appId>/<page>?..."). */
class DToolsUrlRouterFragment : DToolsBaseFragment() {
    lateinit var url: EditText

    override fun getContentView(parent: ViewGroup): View = column(parent).apply {
        url = EditText(context).apply { hint = "godzilla://appId/page"; setText(viewModel.routerUrlStringLD.value) }
        addView(url)
    }

    override fun onPositiveClick(): Boolean {
        val text = url.text.toString()
        viewModel.postRouterUrl(text)
        if (text.isNotEmpty()) {
            GZLLoadingUtil.getInstance().openMiniAppWithDefaultCheck(requireActivity(), GZLMiniAppUtil.parseMiniAppParamsByUrl(text, android.os.Bundle()))
        }
        return true
    }
}

/** The container's state: the JS SDK in use and the mini-apps opened lately. */
class DToolsInfoFragment : DToolsBaseFragment() {
    override fun getContentView(parent: ViewGroup): View = TextView(parent.context).apply {
        text = buildString {
            append("JS SDK: ").append(GZLDebugUtil.getJssdkVersion() ?: "release").append('\n')
            GZLDebugUtil.openedMiniApps.forEach { (code, name) -> append(code).append(": ").append(name).append('\n') }
        }
    }
}

/** Calls a native API of the running mini-app ("Module.method" and JSON params) and shows its answer. */
class DToolsSmartApiTestFragment : DToolsBaseFragment() {
    lateinit var api: EditText
    lateinit var params: EditText
    lateinit var result: TextView

    override fun getContentView(parent: ViewGroup): View = column(parent).apply {
        api = EditText(context).apply { hint = "Module.method" }
        params = EditText(context).apply { hint = "{}" }
        result = TextView(context)
        addView(api)
        addView(params)
        addView(result)
    }

    override fun onPositiveClick(): Boolean {
        val miniApp = com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager.getInstance().curMiniApp
        val name = api.text.toString()
        if (miniApp == null || !name.contains('.')) {
            result.text = "no running mini-app or API"
            return false
        }
        result.text = miniApp.universalApiSync(miniApp.miniAppId, name.substringBefore('.'), name.substringAfter('.'), params.text.toString().ifEmpty { "{}" })
        return false
    }
}
