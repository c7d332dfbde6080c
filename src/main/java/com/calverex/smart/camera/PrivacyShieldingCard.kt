/*
 * Large home card for privacy shielding, built from a fixed style, a controller and a data source.
 * The card tracks its latest controller so that controller can be detached from the shared
 * lifecycle when replaced or destroyed.
 */
package com.calverex.smart.camera

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle

class PrivacyShieldingCard(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner
): BaseUiCard(12, 3) {
    private var controller : PrivacyShieldingCardController? = null
    override fun createCardStyleSource(): ICardStyle? {
        return LargeDeviceCardStyle(12, 3)
    }

    override fun createController(
        controller: ICardActionController, editMode: Boolean
    ): BaseViewController {
        // A new controller registers itself on the lifecycle in its init. The previous one is
        // removed first so that only the latest stays observing.
        this.controller?.let { lifecycleOwner.lifecycle.removeObserver(it) }
        return PrivacyShieldingCardController(controller, editMode, lifecycleOwner).also {
            this.controller = it
        }
    }

    override fun createDataSource(): ICardDataSource? {
        // A new data source is created on every call.
        return PrivacyShieldingCardDataSource(context)
    }

    /**
     * Called by the app's lifecycle observer before the card is removed from the service.
     */
    fun onDestroy() {
        controller?.let { lifecycleOwner.lifecycle.removeObserver(it) }
        controller = null
    }
}
