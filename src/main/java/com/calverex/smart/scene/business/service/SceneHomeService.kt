package com.calverex.smart.scene.business.service

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager

/** The scene home's service, as the host's home page looks it up: the smart tab and the scene operations. */
abstract class SceneHomeService : MicroService() {
    /** The smart tab's page. */
    abstract fun providerSceneHomeFragment(): Fragment?

    /** The host restored the smart tab's page itself (after a re-creation). */
    abstract fun updateFragment(fragment: Fragment?)

    abstract fun onTabEnter()

    abstract fun onTabLeave()

    /** Prepares the scene operations for an activity. */
    abstract fun initSceneBusiness(activity: FragmentActivity)

    /** Drops the scene being edited. */
    abstract fun clearCurEditScene(context: Context)

    /** Taps a tap-to-run scene: runs it and shows the result. */
    abstract fun clickScene(activity: FragmentActivity, sceneId: String, source: String)

    /** Opens a scene in the editor. */
    abstract fun launchSceneDetail(activity: FragmentActivity, sceneId: String)

    /** The corner menu of a tap-to-run scene card (delay, cancel delay, edit). */
    abstract fun showDropdownMenu(activity: FragmentActivity, sceneId: String, hasTimer: Boolean, anchorView: View, yOff: Int)

    /** Checks that a tap-to-run scene can run (its devices are online), then runs it. */
    abstract fun validateExecuteData(activity: FragmentActivity, sceneId: String, source: String)

    abstract fun providerSceneDashboardFragment(): Fragment?

    abstract fun providerSceneDashboardManager(): ISceneDashboardViewManager?

    abstract fun providerSceneDashboardViewModel(mFragment: Fragment, mContext: Context): ISceneDashboadViewModel?

    abstract fun refreshDashboardRecommend()

    /** The scenes a device or group takes part in. */
    abstract fun launchDeviceScenesActivity(context: Context, deviceId: String?, groupId: String?)
}
