package com.zenlanex.smart.gzlminiapp.core.difflayer.bean

/** A native-view event from a page: createView / change / remove with its nativeApi data. */
class NativeInvokeMetaData {
    var nativeInvoke: Boolean? = null
    var pageId: String? = null
    var eventName: String? = null
    var nativeApi: Map<String, Any?> = emptyMap()
}
