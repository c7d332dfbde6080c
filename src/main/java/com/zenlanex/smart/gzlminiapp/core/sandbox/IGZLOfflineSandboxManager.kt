package com.zenlanex.smart.gzlminiapp.core.sandbox

/** Where offline mini-app packages are stored. */
interface IGZLOfflineSandboxManager {
    val offlineParent: String
    val offlineRootDir: String
    fun deleteAll()
}
