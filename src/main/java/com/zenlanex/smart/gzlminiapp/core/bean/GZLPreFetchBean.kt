package com.zenlanex.smart.gzlminiapp.core.bean

/** One entry of a mini-app's "preFetch" config: the API, its version and its parameters. */
class GZLPreFetchBean(
    var api: String? = null,
    var version: String? = null,
    var data: Map<String, Any?>? = null,
    var extData: Map<String, Any?>? = null
)
