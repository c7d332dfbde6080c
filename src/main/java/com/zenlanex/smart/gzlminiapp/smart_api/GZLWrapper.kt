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
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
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
        com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.name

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
