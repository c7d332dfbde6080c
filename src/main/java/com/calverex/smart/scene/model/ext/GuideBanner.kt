package com.calverex.smart.scene.model.ext

/** One page of the smart tab's guide: its text ([context]) and picture. */
data class GuideBanner(val context: String?, val iconUrl: String?)
