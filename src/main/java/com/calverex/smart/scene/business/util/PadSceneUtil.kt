package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.res.Resources

/**
 * Column counts and card sizes of the scene lists. A phone shows tap-to-run cards in 2 columns and
 * automation cards in 1; a pad adds columns as its width allows (one tap-to-run card per 180 dp,
 * one automation card per 330 dp, one recommendation card per 300 dp). The key names the list
 * (homepage_scene_one_click_span_count, homepage_scene_auto_card_span_count).
 */
object PadSceneUtil {
    private const val KEY_ONE_CLICK = "homepage_scene_one_click_span_count"

    /** Columns for the whole activity width. */
    fun getSpanCount(padLandScape: Boolean, activity: Activity, oneClick: Boolean, key: String): Int =
        getSpanCount(padLandScape, activity, key, activity.resources.displayMetrics.widthPixels, oneClick)

    /** Columns for a list [width] px wide. */
    fun getSpanCount(padLandScape: Boolean, activity: Activity, key: String, width: Int): Int =
        getSpanCount(padLandScape, activity, key, width, key == KEY_ONE_CLICK)

    private fun getSpanCount(padLandScape: Boolean, activity: Activity, key: String, width: Int, oneClick: Boolean): Int {
        val oneClickList = oneClick || key == KEY_ONE_CLICK
        if (!PadWrapperUtil.isPad() && !padLandScape) {
            return if (oneClickList) 2 else 1
        }
        val widthDp = width / activity.resources.displayMetrics.density
        val cardDp = if (oneClickList) 180f else 330f
        return maxOf(if (oneClickList) 2 else 1, (widthDp / cardDp).toInt())
    }

    /** Columns of the recommendation cards for a list [width] px wide. */
    fun getRecommendCardSpanCount(activity: Activity, padLandScape: Boolean, width: Int): Int {
        if (!PadWrapperUtil.isPad() && !padLandScape) return 1
        return maxOf(1, (width / activity.resources.displayMetrics.density / 300f).toInt())
    }

    /** Height in px of a style-6 tap-to-run card (88 dp). */
    fun getOneClickCardV6Height(): Int = (88 * Resources.getSystem().displayMetrics.density).toInt()

    /** Height in px of a style-6 automation card (72 dp). */
    fun getSceneAutoCardV6Height(): Int = (72 * Resources.getSystem().displayMetrics.density).toInt()
}
