package com.calverex.smart.scene.business.util

/**
 * Build-time switches of the scene pages.
 */
object ConfigUtil {

    /** This app shows the full scene home, not the family-management-only variant. */
    fun showFamilyManageOnly(): Boolean = false
}
