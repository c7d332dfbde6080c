package com.zenlanex.smart.gzlminiapp.smart_api

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import org.json.JSONObject
import java.io.File

/**
 * The container's bridge to the host app: user, remote config, storage, routing and the folder
 * mini-app packages are read from (the setting "miniapp.pkg.dir", default <files>/miniapp).
 */
object GZLWrapper {
    /** Remote-config values by "path:key" (filled from the host's config centre). */
    @JvmStatic
    val configCenter = mutableMapOf<String, String>()

    /** Analytics events sent: event id and its values. */
    @JvmStatic
    val events = java.util.concurrent.CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()

    @JvmStatic
    fun event(eventId: String, values: Map<String, Any?>) {
        events.add(eventId to values)
    }

    @JvmStatic
    fun hasDeviceBean(devId: String?): Boolean = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId) != null

    @JvmStatic
    fun hasGroupBean(groupId: Long): Boolean = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getGroupBean(groupId) != null

    /** The name of the device (or group) whose panel a mini-app is. */
    @JvmStatic
    fun getPanelName(devId: String?, groupId: Long?): String? =
        if (devId.isNullOrEmpty() && groupId != null) com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getGroupBean(groupId)?.name
        else com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.name

    @JvmStatic
    fun getApplication(): Application = com.solvivik.smart.base.BaseApplication.getInstance()

    @JvmStatic
    fun getUid(): String? = ThingHomeSdk.getUserInstance().user?.uid

    @JvmStatic
    fun isAppDebug(): Boolean = (getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    @JvmStatic
    fun getConfigCenterJson(path: String, key: String): String? = configCenter["$path:$key"]

    /** The local folder that holds one sub-folder per mini-app id. */
    @JvmStatic
    fun getPackageDir(): File = File(System.getProperty("miniapp.pkg.dir") ?: File(getApplication().filesDir, "miniapp").path)

    /** The app language for language packs: the locale's language, with its country when it has one ("en", "zh_CN"). */
    @JvmStatic
    fun getLang(context: Context): String {
        val locale = context.resources.configuration.locales[0]
        return if (locale.country.isNullOrEmpty()) locale.language else locale.language + "_" + locale.country
    }

    /** Developer debugging of mini-apps is on (debug builds). */
    @JvmStatic
    fun isDebugOpen(): Boolean = isAppDebug()

    /**
     * A cloud API call through the smart-home SDK's business layer; the answer is parsed into
     * [clazz]. An answer kept in the package folder as "atop/<api>_<version>.json" is served from
     * there, as the container here has no cloud of its own.
     */
    @JvmStatic
    fun <T> asyncRequest(api: String?, version: String, params: Map<String, Any>, clazz: Class<T>, listener: OnResponseListener<T>) {
        val local = File(getPackageDir(), "atop/${api}_$version.json")
        if (local.isFile) {
            try {
                listener.onSuccess(BusinessResponseWrapper(true), com.alibaba.fastjson.JSON.parseObject(local.readText(), clazz), api)
            } catch (e: Exception) {
                listener.onFailure(BusinessResponseWrapper(false, "PARSE_ERROR", e.message), null, api)
            }
            return
        }
        val apiParams = com.calverex.smart.android.base.ApiParams(api, version)
        params.forEach { (k, v) -> apiParams.putPostData(k, v) }
        com.calverex.smart.android.network.Business().asyncRequest(apiParams, clazz, object : com.calverex.smart.android.network.Business.ResultListener<T> {
            override fun onSuccess(bizResponse: com.calverex.smart.android.network.http.BusinessResponse?, bizResult: T, apiName: String?) =
                listener.onSuccess(BusinessResponseWrapper(bizResponse?.isSuccess == true, bizResponse?.errorCode, bizResponse?.errorMsg), bizResult, apiName)

            override fun onFailure(bizResponse: com.calverex.smart.android.network.http.BusinessResponse?, bizResult: T, apiName: String?) =
                listener.onFailure(BusinessResponseWrapper(false, bizResponse?.errorCode, bizResponse?.errorMsg), bizResult, apiName)
        })
    }

    /** Unpacks the .tar.gz at [path] into [destDir]; false when it is not a readable archive. */
    @JvmStatic
    fun unTargzFile(path: String, destDir: String): Boolean = try {
        val root = File(destDir).canonicalFile
        root.mkdirs()
        org.apache.tools.tar.TarInputStream(java.util.zip.GZIPInputStream(File(path).inputStream())).use { tar ->
            var entry = tar.nextEntry
            while (entry != null) {
                val out = File(root, entry.name).canonicalFile
                if (out != root && !out.path.startsWith(root.path + File.separator)) throw java.io.IOException("entry outside target: ${entry.name}")
                if (entry.isDirectory) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { tar.copyEntryContents(it) }
                }
                entry = tar.nextEntry
            }
        }
        true
    } catch (e: Exception) {
        com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog.e("GZLWrapper", "unTargz $path failed: $e")
        false
    }

    @JvmStatic
    fun route(context: Context, target: String, bundle: Bundle?) {
        UrlRouter.execute(UrlBuilder(context, target).putExtras(bundle))
    }

    @JvmStatic
    fun newMMKVManager(context: Context, name: String): IMMKVManagerWrapper {
        val sp = context.getSharedPreferences("gzl_mmkv_$name", Context.MODE_PRIVATE)
        return object : IMMKVManagerWrapper {
            override fun set(key: String, value: Parcelable) {
                val parcel = Parcel.obtain()
                parcel.writeParcelable(value, 0)
                sp.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply()
                parcel.recycle()
            }

            override fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? {
                val bytes = Base64.decode(sp.getString(key, null) ?: return null, Base64.NO_WRAP)
                val parcel = Parcel.obtain()
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                @Suppress("DEPRECATION")
                val value = parcel.readParcelable<T>(clazz.classLoader)
                parcel.recycle()
                return value
            }

            override fun remove(key: String) = sp.edit().remove(key).apply()

            override fun getAllKeys(): Array<String>? = sp.all.keys.toTypedArray()
        }
    }
}
