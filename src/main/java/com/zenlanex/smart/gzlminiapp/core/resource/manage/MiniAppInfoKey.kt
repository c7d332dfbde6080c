/*
 * Value key for ResourceJob: data-class equality compares only the seven constructor properties.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

data class MiniAppInfoKey(
    val miniAppId: String?,
    val entryCode: String? = null,
    val experienceCode: String? = null,
    val jsFrameworkVersion: String? = null,
    val miniAppVersion: String? = null,
    val channelId: String? = null,
    val productId: String? = null
) : ResourceJob.Key {
    /**
     * True for any non-empty experienceCode; null or empty gives false.
     */
    val isPreview: Boolean = !experienceCode.isNullOrEmpty()
}
