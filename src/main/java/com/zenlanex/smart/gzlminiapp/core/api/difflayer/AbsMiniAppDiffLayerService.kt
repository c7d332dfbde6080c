package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import com.calverex.smart.api.service.MicroService

/** Host service for native views of mini-apps: reads a colour the way the mini-app writes it. */
abstract class AbsMiniAppDiffLayerService : MicroService() {
    /** The colour as an Android ARGB int; throws IllegalArgumentException for an unreadable one. */
    abstract fun parseColorInt(miniAppId: String, color: String): Int
}
