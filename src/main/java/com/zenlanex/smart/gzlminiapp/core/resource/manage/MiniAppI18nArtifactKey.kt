/*
 * Value key for ResourceJob: keys are equal when id, channel and language match.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

data class MiniAppI18nArtifactKey(
    val miniAppId: String,
    val channelId: String?,
    val language: String
) : ResourceJob.Key
