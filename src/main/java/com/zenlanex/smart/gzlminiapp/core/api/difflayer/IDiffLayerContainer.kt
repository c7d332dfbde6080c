package com.zenlanex.smart.gzlminiapp.core.api.difflayer

/** A page that can show native views over its web view (the page turns transparent while on). */
interface IDiffLayerContainer {
    fun setEnabledForDiffLayer(isEnabled: Boolean)
}
