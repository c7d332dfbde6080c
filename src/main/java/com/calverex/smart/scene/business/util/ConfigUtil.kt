package com.calverex.smart.scene.business.util

/**
 * Build-time switches of the scene pages.
 */
object ConfigUtil {

    /** This app shows the full scene home, not the family-management-only variant. */
    fun showFamilyManageOnly(): Boolean = false

    /** Offers the page's anchors to the home page's guide mask; nothing when no mask service is registered. */
    fun registerMask(view: com.calverex.smart.homepage.mask.api.MaskContract.View<*>) {
        guideMaskService()?.registerMask(view)
    }

    /** Asks the guide mask to show the page's anchors now. */
    fun requestGuideMask(view: com.calverex.smart.homepage.mask.api.MaskContract.View<*>) {
        guideMaskService()?.requestGuideMask(view)
    }

    /** Asks the user to rate the app in the store. */
    fun googleRateComment() {
        RouterManager.launchGoogleComment(com.calverex.smart.api.MicroContext.getApplication())
    }

    private fun guideMaskService(): com.calverex.smart.homepage.mask.api.AbsGuideMaskService? =
        com.calverex.smart.api.MicroContext.findServiceByInterface(
            com.calverex.smart.homepage.mask.api.AbsGuideMaskService::class.java.name
        )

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

    /** The scene mini app (V2 action pages) is served in this app, so device actions open there. */
    fun canUseScenarioV2_0MiniProgram(): Boolean = true

    /** Whether batch control of devices is offered as an action (a cloud switch; off here). */
    fun isBatchControlDeviceOpen(): Boolean = false
}
