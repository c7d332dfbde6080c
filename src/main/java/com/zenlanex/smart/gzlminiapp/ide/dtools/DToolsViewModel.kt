package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * The developer tools' settings: each is applied to the container at once ([GZLDebugUtil]) and
 * kept in the "gzl_dtools" preferences; null means "no override, use the remote rule".
 */
class DToolsViewModel : ViewModel() {
    /** A mini-app that was opened lately, and whether it is switched to its pre-release version. */
    class PreChangeData(val code: String?, val name: String?, var goPre: Boolean? = null)

    private val prefs = GZLWrapper.getApplication().getSharedPreferences("gzl_dtools", Context.MODE_PRIVATE)

    private fun flag(key: String): Boolean? = if (prefs.contains(key)) prefs.getBoolean(key, false) else null

    private fun store(key: String, value: Boolean?) =
        (if (value == null) prefs.edit().remove(key) else prefs.edit().putBoolean(key, value)).apply()

    val jssdkUrlLD = MutableLiveData<String?>(GZLDebugUtil.getJssdkUrlString())
    val preChangeListDataLD = MutableLiveData<List<PreChangeData>?>(
        GZLDebugUtil.openedMiniApps.map { (code, name) -> PreChangeData(code, name, GZLDebugUtil.isPreChange(code)) }
    )
    val routerUrlStringLD = MutableLiveData<String?>(prefs.getString("routerUrl", null))
    val jsEngineTypeLD = MutableLiveData(JSEngineType.values().firstOrNull { it.name == prefs.getString("jsEngine", null) } ?: JSEngineType.NONE)
    val memCacheLD = MutableLiveData<Boolean?>(flag("memCache"))
    val useNewLauncher = MutableLiveData<Boolean?>(GZLDebugUtil.useNewLauncher())
    val useApiManagerV2 = MutableLiveData<Boolean?>(GZLDebugUtil.useApiManagerV2())
    val jssdkEagerInit = MutableLiveData<Boolean?>(GZLDebugUtil.isJsFrameworkEagerInit())
    val viewInjectParallel = MutableLiveData<Boolean?>(GZLDebugUtil.isViewInjectParallel())
    val containerVersionLD = MutableLiveData<String?>(prefs.getString("containerVersion", null))

    /** Some setting of the settings dialog differs from its default. */
    val settingSelectedLD = MutableLiveData(isAnySettingSet())

    private fun isAnySettingSet(): Boolean =
        jsEngineTypeLD.value != JSEngineType.NONE || listOf(memCacheLD, useNewLauncher, useApiManagerV2, jssdkEagerInit, viewInjectParallel).any { it.value != null }

    private fun changed() = settingSelectedLD.setValue(isAnySettingSet())

    fun postJssdk(url: String?, version: String?) {
        GZLDebugUtil.debugJssdkUrl = url?.takeIf { it.isNotEmpty() }
        GZLDebugUtil.debugJssdkVersion = version?.takeIf { it.isNotEmpty() }
        jssdkUrlLD.value = GZLDebugUtil.debugJssdkUrl
    }

    fun postPreChange(code: String?, goPre: Boolean) {
        if (code == null) return
        if (goPre) GZLDebugUtil.preChangeMiniApps.add(code) else GZLDebugUtil.preChangeMiniApps.remove(code)
        preChangeListDataLD.value = preChangeListDataLD.value?.map { if (it.code == code) PreChangeData(code, it.name, goPre) else it }
    }

    fun postRouterUrl(url: String?) {
        prefs.edit().putString("routerUrl", url).apply()
        routerUrlStringLD.value = url
    }

    fun postJSEngineType(type: JSEngineType) {
        prefs.edit().putString("jsEngine", type.name).apply()
        jsEngineTypeLD.value = type
        changed()
    }

    fun postMemCacheSwitch(on: Boolean?) {
        store("memCache", on)
        memCacheLD.value = on
        changed()
    }

    fun postUseNewLauncher(on: Boolean?) {
        store("newLauncher", on)
        GZLDebugUtil.newLauncher = on
        useNewLauncher.value = on
        changed()
    }

    fun postUseApiManagerV2(on: Boolean?) {
        store("apiManagerV2", on)
        GZLDebugUtil.apiManagerV2 = on
        useApiManagerV2.value = on
        changed()
    }

    fun postJssdkEagerInit(on: Boolean?) {
        store("jssdkEagerInit", on)
        GZLDebugUtil.jsFrameworkEagerInit = on
        jssdkEagerInit.value = on
        changed()
    }

    fun postViewInjectParallel(on: Boolean?) {
        store("viewInjectParallel", on)
        GZLDebugUtil.viewInjectParallel = on
        viewInjectParallel.value = on
        changed()
    }

    fun postContainerVersion(version: String?) {
        prefs.edit().putString("containerVersion", version).commit()
        containerVersionLD.value = version
    }

    /** Drops every developer setting. */
    fun clearAll() {
        prefs.edit().clear().commit()
        GZLDebugUtil.newLauncher = null
        GZLDebugUtil.apiManagerV2 = null
        GZLDebugUtil.jsFrameworkEagerInit = null
        GZLDebugUtil.viewInjectParallel = null
        GZLDebugUtil.debugJssdkUrl = null
        GZLDebugUtil.debugJssdkVersion = null
        GZLDebugUtil.preChangeMiniApps.clear()
        jssdkUrlLD.value = null
        preChangeListDataLD.value = preChangeListDataLD.value?.map { PreChangeData(it.code, it.name, false) }
        routerUrlStringLD.value = null
        jsEngineTypeLD.value = JSEngineType.NONE
        memCacheLD.value = null
        useNewLauncher.value = null
        useApiManagerV2.value = null
        jssdkEagerInit.value = null
        viewInjectParallel.value = null
        containerVersionLD.value = null
        changed()
    }
}
