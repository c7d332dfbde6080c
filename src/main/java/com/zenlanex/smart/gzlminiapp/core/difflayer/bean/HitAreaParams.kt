package com.zenlanex.smart.gzlminiapp.core.difflayer.bean

/** The "data" part of a native-view event. */
class HitAreaParams<T> {
    var data: T? = null
}

/** Where a native view sits on its page, in px. */
class HitArea {
    var left: Int = 0
    var top: Int = 0
    var width: Int = 0
    var height: Int = 0
}

/** The page regions covered by cover views (touches there go to the page). */
class CoverViewHotRegion {
    var regions: List<HitArea>? = null
}
