package com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean

/** A method call on a native view: its API name and parameters. */
class InvokeParams(var apiName: String = "", var params: Map<String, String> = emptyMap())
