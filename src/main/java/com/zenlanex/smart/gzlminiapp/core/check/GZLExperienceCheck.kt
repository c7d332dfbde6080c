/*
 * Starts experience collection for a mini-app that was opened with the extra flag isExperience,
 * and stops it when that mini-app closes. checkExperience stores the mini-app, gets a collector
 * from GZLExperienceManager, starts it, sets a flag in the page script and registers this object
 * as a permanent observer of close events. Collection stops in two ways. A close event with a
 * matching id stops it and unregisters the observer, while willCloseMiniApp stops it without
 * unregistering. The remaining lifecycle callbacks do nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import android.os.Bundle
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.IGZLExperienceCollect
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv

/**
 * Instances come only from newInstance.
 */
class GZLExperienceCheck private constructor() :
    AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener,
    Observer<MiniAppCloseModel> {
    private var miniApp: MiniApp? = null
    private var experienceCollect: IGZLExperienceCollect? = null
    /**
     * For a null mini-app or a missing or false flag, nothing is stored, so the later close
     * handlers return early because experienceCollect stays null.
     */
    fun checkExperience(miniApp: MiniApp?) {
        if (null == miniApp) return
        val isExperience = miniApp.extraBundle?.getBoolean("isExperience", false) ?: false;
        if (!isExperience) return
        this.miniApp = miniApp
        experienceCollect = GZLExperienceManager.instance(miniApp.miniAppId, miniApp.miniAppVersion, miniApp.channelId)
        // Falls back to the application context when the mini-app has no current activity.
        experienceCollect?.startExperience(miniApp.currentActivity ?: MicroContext.getApplication())
        GZLLog.i(TAG, "reInject rateOn")
        miniApp.executeVoidScript("window.gzlConstant.rateOn = true", "rate", null)
        // Registration runs on the UI thread, and it is removed only by release.
        ThreadEnv.ui().execute {
            ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().observeForever(this)
        }
    }
    companion object {
        private const val TAG = "GZLExperienceCheck"

        @JvmStatic
        fun newInstance(): GZLExperienceCheck = GZLExperienceCheck()
    }

    fun release() {
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().removeObserver(this)
    }

    /**
     * Ignores events with a null or empty id or an id for another mini-app, and needs a current
     * activity. Example: stored id "a" with an event for "b" returns early and keeps observing.
     */
    override fun onChanged(closeModel: MiniAppCloseModel?) {
        GZLLog.i(TAG, "close miniApp ${closeModel?.miniAppId}")
        if (null == experienceCollect) return
        if (null == miniApp || null == miniApp?.currentActivity) return
        if (closeModel?.miniAppId.isNullOrEmpty() || closeModel?.miniAppId != miniApp?.miniAppId) return
        GZLLog.i(TAG, "close miniApp stop experience")
        experienceCollect?.stopExperience(miniApp!!.currentActivity,false)
        release()
    }

    /**
     * Unlike onChanged, this checks no id and does not call release, so the close-event observer
     * stays registered.
     */
    override fun willCloseMiniApp(miniAppId: String?, inputArgs: Bundle?) {
        GZLLog.i(TAG, "close miniApp ${miniAppId}")
        if (null == experienceCollect) return
        if (null == miniApp || null == miniApp?.currentActivity) return
        GZLLog.i(TAG, "close miniApp stop experience")
        experienceCollect?.stopExperience(miniApp!!.currentActivity,false)
    }

    override fun willOpenMiniApp(miniAppId: String?, inputArgs: Bundle?) {

    }

    override fun didOpenMiniAppSuccess(miniAppId: String?, inputArgs: Bundle?) {

    }

    override fun didOpenMiniAppFail(miniAppId: String?, inputArgs: Bundle?, errorCode: String?, errorMsg: String?) {

    }

    override fun willShowMiniApp(miniAppId: String?, inputArgs: Bundle?) {

    }

    override fun willHiddenMiniApp(miniAppId: String?, inputArgs: Bundle?) {

    }
}
