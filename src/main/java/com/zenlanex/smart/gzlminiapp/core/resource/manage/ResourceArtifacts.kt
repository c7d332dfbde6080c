package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/** An entry code resolved to the mini-app it opens. */
data class ResolveEntryCodeKey(val entryCode: String?) : ResourceJob.Key

data class EntryCodeArtifact(
    val miniAppId: String,
    val miniAppVersion: String? = null,
    val entryCode: String? = null,
    val channelId: String? = null,
    val pagePath: String? = null,
    val supportPad: Boolean = false
)

/** What is known of a function app: its info, with the package it ships in. */
data class FunctionAppInfoArtifact(val functionAppInfo: MiniAppInfo)

/** A language pack: its data as parsed JSON. */
data class MiniAppI18nArtifact(val i18nData: Any?)

/** A package ready on disk. */
data class FunctionAppPackageArtifact(val packageBaseDir: String)

/** All a function app needs to load: info, language pack (when it has one) and package. */
data class FunctionAppResourcesArtifact(
    val info: FunctionAppInfoArtifact,
    val i18n: MiniAppI18nArtifact?,
    val pkg: FunctionAppPackageArtifact?
)
