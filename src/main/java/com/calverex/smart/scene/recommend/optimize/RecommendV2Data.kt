/*
 * Holds one recommended rule for the recommend list. It adds a display colour derived from
 * displayColor, and an equality that compares the icon lists by their comma-joined text.
 */
package com.calverex.smart.scene.recommend.optimize

import android.text.TextUtils

data class RecommendV2Data(
    val id: String,
    val name: String? = null,
    val ruleGenre: Int? = null,
    val icon: String? = null,
    val displayColor: String? = null,
    val conditionIcons: List<String>? = null,
    val actionIcons: List<String>? = null,
    val filterRoom: Boolean = false,
) {

    val color: String
        get() {
            // A null or empty displayColor falls back to the default; either way a '#' is
            // prefixed, so "FF0000" yields "#FF0000".
            val hexColor = if (TextUtils.isEmpty(displayColor)) {
                "63A993"
            } else {
                displayColor!!
            }
            return "#${hexColor}"
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendV2Data) {
            return false
        }
        if (id != other.id) return false
        if (name != other.name) return false
        if (ruleGenre != other.ruleGenre) return false
        if (icon != other.icon) return false
        if (displayColor != other.displayColor) return false
        // A null list matches only another null list, and two lists match when their comma-joined
        // texts match.
        if (conditionIcons?.joinToString(",") !=
            other.conditionIcons?.joinToString(",")
        ) return false
        if (actionIcons?.joinToString(",") !=
            other.actionIcons?.joinToString(",")
        ) return false
        if (filterRoom != other.filterRoom) return false
        return true
    }
}
