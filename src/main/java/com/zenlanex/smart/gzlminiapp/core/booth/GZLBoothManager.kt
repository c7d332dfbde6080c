package com.zenlanex.smart.gzlminiapp.core.booth

import android.app.Activity
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

/**
 * The booth: a view the host shows over a mini-app's first page once it is up. The mini-app's
 * booth is marked as reached when it is shown.
 */
object GZLBoothManager {
    @JvmStatic
    fun showBoothView(activity: Activity, container: ViewGroup?, miniApp: MiniApp?) {
        if (activity.isFinishing || container == null || miniApp == null) return
        miniApp.isBoothAccessed = true
    }
}
