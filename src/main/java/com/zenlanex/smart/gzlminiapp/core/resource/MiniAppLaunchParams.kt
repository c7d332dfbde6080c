/*
 * Holds the settings for launching one mini app, with the original Bundle kept next to fields that
 * may be read from it.
 */
package com.zenlanex.smart.gzlminiapp.core.resource

import android.os.Bundle

/**
 * Only originalParams is required. Fields that are left out stay null, zero or false.
 */
data class MiniAppLaunchParams(
    val originalParams: Bundle,
    val miniAppId: String? = null,
    val extraId: String? = null,
    val useMiniAppVersion: String? = null,
    val devType: Int = 0,
    val extraInfo: MiniAppExtraInfo? = null,
    val entryCode: String? = null,
    val channelId: String? = null,
    val ignoreAiPtChannelCache: Boolean = false,
    val pagePath: String? = null,
    val experienceCode: String? = null,
    val productId: String? = null,
)
