package com.calverex.smart.scene.business.extensions

/**
 * Identity hash of an object in hex, as the scene logs print it to tell instances apart.
 * Null gives "null".
 */
fun Any?.hashCodeHexStr(): String = this?.let { Integer.toHexString(System.identityHashCode(it)) } ?: "null"

/** The same value as [hashCodeHexStr], for callers that read it as a property. */
val Any?.hashCodeHexStr: String
    get() = hashCodeHexStr()
