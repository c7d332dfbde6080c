package com.zenlanex.smart.gzlminiapp.core.constant

/** "navigationStyle" of a page config: the container's bar, none ("custom"), or the bar with the app's image and name ("mixed"). */
enum class GZLNavigationStyle(val value: String) {
    DEFAULT("default"), CUSTOM("custom"), MIXED("mixed");

    companion object {
        @JvmStatic
        fun of(value: String?): GZLNavigationStyle = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
