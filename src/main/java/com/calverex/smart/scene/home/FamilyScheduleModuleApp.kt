/*
 * Adds a family schedule card to the home screen once the home card host sends the
 * "home_card_custom_initialized" event. Handling that event registers three things: a lifecycle
 * listener that creates the card when its owner is created and removes it when the owner is
 * destroyed, and two observers that reload the schedule data after a home pull refresh or a family
 * switch. Each service is looked up by its interface name and may be missing, in which case that
 * registration is skipped.
 */
package com.calverex.smart.scene.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.home.homecard.FamilyScheduleCard
import com.calverex.smart.scene.home.homecard.FamilyScheduleMemoryRepo

/**
 * 家庭日程卡片模块
 */
class FamilyScheduleModuleApp : ModuleApp() {

    /**
     * Both observers live in the companion, so every FamilyScheduleModuleApp instance shares one
     * of each and neither holds a module instance. Both reload the data with the application
     * context.
     */
    companion object {

        private val globalHomePullRefreshObserver = object : Observer<Int> {
            override fun onChanged(value: Int) {
                L.i("homeScheduleCard", "HOME_DIYHOME_VIEW_REFRESH@${this.hashCodeHexStr()}, value: $value")
                FamilyScheduleMemoryRepo.loadFamilyScheduleData(MicroContext.getApplication())
            }
        }

        private val globalOnFamilyChangeObserver = object : OnFamilyChangeObserver {
            override fun onFamilyShift(familyId: Long, familyName: String?) {
                L.i("homeScheduleCard", "HOME_SHIFT@${this.hashCodeHexStr()}, id: $familyId, name: $familyName")
                FamilyScheduleMemoryRepo.loadFamilyScheduleData(MicroContext.getApplication())
            }
        }

    }

    /**
     * The service is looked up on first use and then cached. It is null when no
     * AbsHomeAdvCardService is found, and every call made on it here then does nothing.
     */
    private val absHomeAdvCardService by lazy {
        MicroContext.findServiceByInterface<AbsHomeAdvCardService>(AbsHomeAdvCardService::class.java.name)
    }

    private val lifecycleListener = object : DefaultLifecycleObserver {

        // Holds the card made in onCreate so that onDestroy destroys and removes that same
        // instance. Resetting it to null means a later onCreate builds a fresh card, and a destroy
        // with no create before it does nothing.
        private var scheduleCard: FamilyScheduleCard? = null

        override fun onCreate(owner: LifecycleOwner) {
            L.i("homeScheduleCard", "HomeAdvLifecycleListener onCreate@${this.hashCodeHexStr()}")
            // The owner must be a Fragment, because any other LifecycleOwner makes this cast throw
            // ClassCastException. requireActivity also throws if the fragment is not attached to
            // an activity.
            val ownerFragment = (owner as Fragment)
            val context = ownerFragment.requireActivity()
            val card = FamilyScheduleCard(context, ownerFragment)
            scheduleCard = card
            absHomeAdvCardService?.addUiCard(card)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            L.i("homeScheduleCard", "HomeAdvLifecycleListener onDestroy@${this.hashCodeHexStr()}")
            scheduleCard?.let { card ->
                card.onDestroy()
                absHomeAdvCardService?.removeUiCard(card)
            }
            scheduleCard = null
        }
    }

    /**
     * This module handles no routing, so the call does nothing.
     */
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) = Unit
    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        // The first argument is a non-null literal, so a null eventName never matches and the
        // event is ignored.
        if (TextUtils.equals("home_card_custom_initialized", eventName)) {
            L.d("homeScheduleCard", "FamilyScheduleModuleApp@${this.hashCodeHexStr()} initialize...")
            absHomeAdvCardService?.registerLifecycleListener(lifecycleListener)
            MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
                ?.addDataObserver("home_diyhome_view_refresh", globalHomePullRefreshObserver)
            MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
                ?.registerFamilyShiftObserver(globalOnFamilyChangeObserver)
            L.i("homeScheduleCard", "FamilyScheduleModuleApp@${this.hashCodeHexStr()} initialized")
        }
    }

}
