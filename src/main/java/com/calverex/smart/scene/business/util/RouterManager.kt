package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter

/** Opens pages of other bundles (map, web) through the router. */
object RouterManager {

    /** The map page that sets the home's location; the result comes back under [requestCode]. */
    fun launchFamilyUpdateMap(context: Context, requestCode: Int) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "map_location_setting", Bundle(), requestCode))
    }

    /** The map page that picks a location; the result ("lat", "lng") comes back under [requestCode]. */
    fun launchLocationMap(activity: Activity, requestCode: Int) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_location_setting", Bundle(), requestCode))
    }

    /** The system settings page of this app, where the location permission is granted. */
    fun launchGeoPermission(context: Context, requestCode: Int) {
        val intent = android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", context.packageName, null))
        if (context is Activity) context.startActivityForResult(intent, requestCode) else context.startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun launchWebContent(context: Context, url: String?, titleRes: Int) {
        UrlRouter.execute(UrlBuilder(context, "web").putString("Uri", url))
    }

    /** The user's profile page. */
    fun launchPersonInfo(context: Context) {
        UrlRouter.execute(UrlBuilder(context, "personal_info"))
    }

    /** The app's page in the store, to rate it. */
    fun launchGoogleComment(context: Context) {
        UrlRouter.execute(UrlBuilder(context, "google_comment"))
    }

    /** Opens a page of the unified router by its URL (scheme URL or web page), with extras. */
    fun launchUrlInUnified(context: Context, url: String, bundle: Bundle? = null) {
        UrlRouter.execute(context, url, bundle ?: Bundle())
    }
}
