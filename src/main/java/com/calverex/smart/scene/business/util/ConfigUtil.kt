package com.calverex.smart.scene.business.util

/**
 * Build-time switches of the scene pages.
 */
object ConfigUtil {

    /** This app shows the full scene home, not the family-management-only variant. */
    fun showFamilyManageOnly(): Boolean = false

    val TEMPER_CELSIUS = "c"
    val TEMPER_FAHRENHEIT = "f"
    val TEMPER_CELSIUS_SIGN = "℃"
    val TEMPER_FAHRENHEIT_SIGN = "℉"

    /** The user's temperature unit ("c" or "f"), from the signed-in user's settings. */
    val tempUnit: String
        get() = if (com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().user?.tempUnit == 2) TEMPER_FAHRENHEIT else TEMPER_CELSIUS

    val tempUnitSign: String
        get() = if (tempUnit == TEMPER_FAHRENHEIT) TEMPER_FAHRENHEIT_SIGN else TEMPER_CELSIUS_SIGN

    /** Accounts registered outside mainland China (country code 86) pick a location on a map. */
    fun isForeignAccount(): Boolean = com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().user?.phoneCode != "86"

    /** Geofence conditions need a map module, which this app does not bundle. */
    fun isGeofenceSupport(): Boolean = MapUtil.hasAMap

    /** Entering and leaving a geofence are both offered only with geofence support. */
    fun isSupportGeoInSideAndOutSide(): Boolean = isGeofenceSupport()

    fun isTime24Mode(context: android.content.Context): Boolean = android.text.format.DateFormat.is24HourFormat(context)

    /** Whether batch control of devices is offered as an action (a cloud switch; off here). */
    fun isBatchControlDeviceOpen(): Boolean = false
}
