/*
 * View controller for the medium privacy-shielding card, observing its lifecycle owner from
 * construction until the card removes it. Once the view exists, the left and right buttons each
 * vibrate, send a privacy-mode request for the current home, log an analytics event and show a
 * toast. Taps in edit mode do nothing. A tap on the card itself routes to the card's link with the
 * current home id, and data binding only logs.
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
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness
import com.calverex.smart.ipc.panelmore.utils.VibrateUtls
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.utils.FamilyToastUtil
import java.util.LinkedHashMap

/**
 * 隐私遮蔽中尺寸卡片view controller
 */
internal class PrivacyShieldingCardMediumController(
    controller: ICardActionController,
    editMode: Boolean,
    private val lifecycleOwner: LifecycleOwner
) : BaseViewController(
    12,
    R.layout.view_privacy_shielding_medium_card,
    controller,
    editMode
), DefaultLifecycleObserver {

    companion object {
        const val TAG = "PrivacyShieldingCardMediumController"
    }

    /**
     * Issues the privacy-mode requests; each controller holds its own instance.
     */
    private val mPanelMoreBusiness: PanelMoreBusiness =
        PanelMoreBusiness()

    /**
     * Looked up once per controller. The button handlers and onCardClicked read the current home
     * id from it at tap time, so a home switch after construction is still picked up.
     */
    private val absFamilyService = MicroContext.findServiceByInterface<AbsFamilyService>(
        AbsFamilyService::class.java.name
    )

    /**
     * Analytics event id logged on each accepted button tap, with an isOpen entry of "true" or
     * "false".
     */
    val EVENT_PRIVACY_SHIELDING_CLICK = "thing_bWheg7MS4cZD0CoXAz2Kel9xDYndaoUr"


    /**
     * Registers at construction; PrivacyShieldingMediumCard removes this observer when it creates
     * a newer controller or in onDestroy.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Content from the data source is not applied to the view, since the buttons do not depend on
     * it.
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


    override fun canEnlarge(): Boolean {
        return true
    }

    override fun reset(view: View) {
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onViewCreated(view: View) {
        // Left button: a 2000 ms guard drops repeated taps, the request passes false with a null
        // third argument, and the event records isOpen "false".
        view.findViewById<LinearLayout>(R.id.privacy_shield_left)?.let { button ->
            ViewUtil.preventRepeatedClick(button, 2000) {
                // In edit mode the tap is swallowed with no vibration, request or toast.
                if (!editMode) {
                    VibrateUtls.vibrate(view.context)
                    mPanelMoreBusiness.requestPrivacyModeExecute(absFamilyService.getCurrentHomeId(), false, null)
                    EventUtil.event(EVENT_PRIVACY_SHIELDING_CLICK, LinkedHashMap<String, String>().apply { put("isOpen",  "false") })
                    FamilyToastUtil.showFamilyToast(view.context, view.context.getString(R.string.privacy_shielding_command_sent))
                }
            }
            // Forwards a long press to the card's root view and consumes it, so a long press that
            // starts on a button still reaches the card.
            button.setOnLongClickListener {
                getView()?.performLongClick()
                true
            }
        }

        // Right button mirrors the left one but passes true and logs isOpen "true".
        view.findViewById<LinearLayout>(R.id.privacy_shield_right)?.let { button ->
            ViewUtil.preventRepeatedClick(button, 2000) {
                if (!editMode) {
                    VibrateUtls.vibrate(view.context)
                    mPanelMoreBusiness.requestPrivacyModeExecute(absFamilyService.getCurrentHomeId(), true, null)
                    EventUtil.event(EVENT_PRIVACY_SHIELDING_CLICK, LinkedHashMap<String, String>().apply { put("isOpen",  "true") })
                    FamilyToastUtil.showFamilyToast(view.context, view.context.getString(R.string.privacy_shielding_command_sent))
                }
            }
            button.setOnLongClickListener {
                getView()?.performLongClick()
                true
            }
        }
    }


    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        // Passes the card's link, which is null when cardInfo is null, with the current home id as
        // a string under "homeId". Returning true reports the click as handled.
        UrlRouter.execute(view.context, cardData.cardInfo?.link, Bundle().apply {
            putString("homeId", absFamilyService.getCurrentHomeId().toString())
        })
        return true
    }

}
