package com.zenlanex.smart.gzlminiapp.core.bean

/** A package's app-service.json: the logic scripts to run, in order, relative to the package folder. */
class GZLServiceConfig(var scripts: List<String> = emptyList())
