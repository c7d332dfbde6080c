package com.calverex.smart.scene.business.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.model.condition.SceneCondition

/** Location for weather conditions and geofence checks. */
object MapUtil {

    /** No map module is bundled in this app. */
    val hasAMap: Boolean = false

    fun checkIfHasMap(): Boolean = hasAMap

    /** Geofencing needs a map module and location hardware. */
    fun isSupportGeofence(context: Context): Boolean =
        hasAMap && context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_LOCATION)

    /** Geofences need background location. */
    fun checkGeofencingPermission(context: Context): Boolean =
        context.checkSelfPermission(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED

    /** Geofence conditions have entity type 10. */
    fun isContainGeoFencing(conditions: List<SceneCondition>?): Boolean = conditions?.any { it.entityType == 10 } == true

    /** Calls back with the last known latitude and longitude, if the system has one. */
    @SuppressLint("MissingPermission")
    fun getLocation(callback: (String, String) -> Unit) {
        val manager = MicroContext.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.firstOrNull()
        } catch (e: SecurityException) {
            null
        }
        location?.let { callback(it.latitude.toString(), it.longitude.toString()) }
    }
}
