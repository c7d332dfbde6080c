package com.zenlanex.smart.gzlminiapp.core.bean

/** The mini-app that opened this one (relation chain). */
data class RelationInfo(var parentMiniAppId: String? = null, var parentExtraId: String? = null)
