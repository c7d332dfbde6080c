/*
 * Medium privacy-shielding card that wires together its style, controller and data source. It
 * keeps track of which controller observes the lifecycle owner. Each createController call
 * unregisters the previous controller before making a new one, and onDestroy unregisters the
 * latest one.
 */
package com.calverex.smart.camera

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle

/**
 * 隐私遮蔽中尺寸卡片
 *
 * @param context Context
 * @param lifecycleOwner LifecycleOwner
 */
class PrivacyShieldingMediumCard(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : BaseUiCard(12, 2) {
    /**
     * Most recent controller; earlier controllers have already been removed as observers.
     */
    private var controller: PrivacyShieldingCardMediumController? = null

    override fun createCardStyleSource(): ICardStyle? {
        return MediumDeviceCardStyle(12, 2)
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        this.controller?.let { previous ->
            lifecycleOwner.lifecycle.removeObserver(previous)
        }
        return PrivacyShieldingCardMediumController(controller, editMode, lifecycleOwner).apply {
            // Each new controller replaces this reference; the previous one is unregistered above
            // and the latest in onDestroy.
            this@PrivacyShieldingMediumCard.controller = this
        }
    }

    override fun createDataSource(): ICardDataSource? {
        return PrivacyShieldingCardDataSource(context)
    }

    /**
     * If this is never called, the last controller stays registered with the lifecycle owner. A
     * second call does nothing because the reference has been cleared.
     */
    fun onDestroy() {
        controller?.let { controller ->
            lifecycleOwner.lifecycle.removeObserver(controller)
        }
        controller = null
    }
}
