/*
 * Controls the privacy shielding card view. Its left and right buttons request privacy mode off
 * and on for the current home, vibrate, log an analytics event and show a toast. Tapping the card
 * opens its link with the home id. The controller observes the fragment lifecycle from
 * construction, but its lifecycle callbacks only forward to the defaults.
 */
package com.calverex.smart.camera

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.tangram.utils.EventUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness
import com.calverex.smart.ipc.panelmore.utils.VibrateUtls
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.utils.FamilyToastUtil

class PrivacyShieldingCardController(
    controller: ICardActionController,
    editMode: Boolean,
    private val lifecycleOwner: LifecycleOwner
) :
    BaseViewController(12, R.layout.view_privacy_shielding_card, controller, editMode), DefaultLifecycleObserver {
    private val mPanelMoreBusiness: PanelMoreBusiness = PanelMoreBusiness()
    private val absFamilyService = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    /**
     * Event name sent with each button press, along with an isOpen flag matching the requested
     * state.
     */
    val EVENT_PRIVACY_SHIELDING_CLICK = "thing_bWheg7MS4cZD0CoXAz2Kel9xDYndaoUr"

    init {
        // Stays registered until PrivacyShieldingCard creates a newer controller or its onDestroy
        // removes it from the same lifecycle.
        lifecycleOwner.lifecycle.addObserver(this)
    }
    /**
     * Returns true unconditionally.
     */
    override fun canReduce(): Boolean {
        return true
    }

    /**
     * Data updates are only logged; the view content is fixed by the layout.
     */
    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        L.d(TAG, "bindData: $data")
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        L.d(TAG, "bindDataWithPayload: $data")
    }

    override fun onViewCreated(view: View) {
        val leftView = view.findViewById<LinearLayout>(R.id.privacy_shield_left)
        leftView?.let {
            // Clicks within 2000 ms of the previous one are ignored, so rapid taps send one
            // request.
            ViewUtil.preventRepeatedClick(it, 2000) {
                // In edit mode the buttons do nothing, leaving the card to the editing gestures.
                if (!getEditMode()) {
                    VibrateUtls.vibrate(view.context)
                    mPanelMoreBusiness.requestPrivacyModeExecute(absFamilyService.currentHomeId, false, null)
                    EventUtil.event(EVENT_PRIVACY_SHIELDING_CLICK, mapOf("isOpen" to "false"))
                    FamilyToastUtil.showFamilyToast(view.context, view.context.getString(R.string.privacy_shielding_command_sent))
                }
            }
            // Long presses are passed to the card's root view so the buttons do not swallow the
            // card's own long-press handling.
            it.setOnLongClickListener {
                this.view?.performLongClick()
                true
            }
        }

        val rightView = view.findViewById<LinearLayout>(R.id.privacy_shield_right)
        rightView?.let {
            ViewUtil.preventRepeatedClick(it, 2000) {
                if (!getEditMode()) {
                    VibrateUtls.vibrate(view.context)
                    // The right button requests privacy mode on; the left one requests it off with
                    // false.
                    mPanelMoreBusiness.requestPrivacyModeExecute(absFamilyService.currentHomeId, true, null)
                    EventUtil.event(EVENT_PRIVACY_SHIELDING_CLICK, mapOf("isOpen" to "true"))
                    FamilyToastUtil.showFamilyToast(view.context, view.context.getString(R.string.privacy_shielding_command_sent))
                }
            }
            it.setOnLongClickListener {
                this.view?.performLongClick()
                true
            }
        }
    }

    /**
     * The link may be null and is passed to the router as is. The home id is sent as a string
     * under "homeId".
     */
    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        val context = view.context
        val link = cardData.cardInfo?.link
        val bundle = Bundle()
        bundle.putString("homeId", absFamilyService.currentHomeId.toString())
        UrlRouter.execute(context, link, bundle)
        return true
    }

    override fun reset(view: View) {
    }

    /**
     * Both lifecycle callbacks only call the default implementations.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    companion object {
        const val TAG = "PrivacyShieldingCardController"
    }
}
