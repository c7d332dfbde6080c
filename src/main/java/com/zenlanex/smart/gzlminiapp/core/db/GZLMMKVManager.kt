package com.zenlanex.smart.gzlminiapp.core.db

import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/** The container's global key-value store. */
object GZLMMKVManager {
    private val sp get() = GZLWrapper.getApplication().getSharedPreferences("gzl_mmkv", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String): String? = sp.getString(key, null)

    @JvmStatic
    fun set(key: String, value: String?) = sp.edit().putString(key, value).apply()
}
