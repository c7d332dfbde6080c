package com.zenlanex.smart.gzlminiapp.core.resource

/** A mini-app package ready on disk: the folder it is unpacked in. */
data class MiniAppPackage(val packageDir: String)
