/*
 * Value key for ResourceJob with ten properties: data-class equality treats keys that differ only
 * in language, lazyLoad or resolvedPagePath as distinct.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

data class FunctionAppResourcesKey(
    val miniAppInfo: MiniAppInfo,
    val functionEntryCode: String?,
    val functionAppId: String?,
    val functionAppVersion: String? = null,
    val lazyLoad: Boolean,
    val isPreview: Boolean,
    val jsFrameworkVersion: String? = null,
    val productId: String? = null,
    val language: String,
    val resolvedPagePath: String
) : ResourceJob.Key
