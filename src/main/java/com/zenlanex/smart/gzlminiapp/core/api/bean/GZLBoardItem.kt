package com.zenlanex.smart.gzlminiapp.core.api.bean

/** One item of the capsule ("more") board a mini-app sets. */
data class GZLBoardItem(
    var id: String? = null,
    var title: String? = null,
    var icon: String? = null,
)
