package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.os.Parcelable

/** A named key-value store of the container (MMKV-like). */
interface IMMKVManagerWrapper {
    fun set(key: String, value: Parcelable)
    fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T?
    fun remove(key: String)
    fun getAllKeys(): Array<String>?
}
