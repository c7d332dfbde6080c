/*
 * Value key for ResourceJob: as a data class, its equality and hashing compare all six properties,
 * including the whole miniAppInfo object.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

data class FunctionAppInfoKey(
    val miniAppInfo: MiniAppInfo,
    val functionAppId: String,
    val functionAppVersion: String? = null,
    val isPreview: Boolean,
    val jsFrameworkVersion: String? = null,
    val productId: String? = null
) : ResourceJob.Key
