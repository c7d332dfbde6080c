package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** Starting the scene bundle's pages. */
object SceneActivityUtil {

    /** Page transition kinds: 0 none, 1 fade, 2 slide from the right, 3 slide from the bottom. */
    const val ANIM_NONE = 0
    const val ANIM_BOTTOM = 3

    /**
     * Starts a page for a result through the launcher, with the given transition; closeCurrent
     * also closes the calling page.
     */
    fun startActivityForResult(
        activity: Activity,
        intent: Intent,
        launcher: ActivityResultLauncher<Intent>,
        animType: Int,
        closeCurrent: Boolean
    ) {
        launcher.launch(intent)
        if (animType == ANIM_BOTTOM) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        if (closeCurrent) activity.finish()
    }
}
