package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity

/** The window transitions of mini-app pages: open, close, navigate, relaunch, half pages. */
object PageAnimUtil {
    private fun transition(activity: Activity, enter: Int, exit: Int) {
        activity.overridePendingTransition(enter, exit)
    }

    @JvmStatic
    fun openMiniApp(activity: Activity, devType: Int?, openMiniAppByNTMAni: String?) =
        if (openMiniAppByNTMAni == "right") navigatorTo(activity) else openMiniAppByBottom(activity)

    @JvmStatic
    fun openMiniAppByGradient(activity: Activity) = transition(activity, android.R.anim.fade_in, android.R.anim.fade_out)

    @JvmStatic
    fun openMiniAppByBottom(activity: Activity) = transition(activity, android.R.anim.slide_in_left, 0)

    @JvmStatic
    fun reLaunchMiniApp(activity: Activity) = transition(activity, android.R.anim.fade_in, 0)

    @JvmStatic
    fun navigatorTo(activity: Activity) = transition(activity, android.R.anim.slide_in_left, android.R.anim.fade_out)

    @JvmStatic
    fun navigatorBack(activity: Activity) = transition(activity, android.R.anim.fade_in, android.R.anim.slide_out_right)

    @JvmStatic
    fun closeHalfPageAni(activity: Activity) = transition(activity, 0, android.R.anim.fade_out)

    @JvmStatic
    fun closeMiniApp(activity: Activity, devType: Int?, openMiniAppByNTMAni: String?, animationType: Int) =
        if (animationType == 1) openMiniAppByGradient(activity) else navigatorBack(activity)
}
