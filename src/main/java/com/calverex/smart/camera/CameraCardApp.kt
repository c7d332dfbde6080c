/*
 * Adds the two privacy shielding cards to the home card service once the home card custom layer
 * reports it is initialized. A lifecycle observer registered with that service creates both cards
 * when the owning fragment is created. It destroys and removes them when that fragment is
 * destroyed.
 */
package com.calverex.smart.camera

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService

class CameraCardApp : ModuleApp() {
    private var absHomeAdvCardService: AbsHomeAdvCardService?= null

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        super.invokeEvent(eventName, bundle)
        // The service is looked up only on this event, so the observer is registered only after
        // initialization. If the lookup returns null, nothing is registered.
        if (TextUtils.equals("home_card_custom_initialized", eventName)) {
            absHomeAdvCardService = MicroServiceManager.getInstance().findServiceByInterface(AbsHomeAdvCardService::class.java.name)
            absHomeAdvCardService?.registerLifecycleListener(lifecycleObserver)
        }
    }

    /**
     * Holds the current card instances between onCreate and onDestroy so the same objects can be
     * removed later.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        var spaceLargeCard : PrivacyShieldingCard? = null
        var spaceMediumCard : PrivacyShieldingMediumCard? = null

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            // Assumes the lifecycle owner is a Fragment; any other owner makes this cast throw.
            val fragment = owner as Fragment
            spaceLargeCard = PrivacyShieldingCard(fragment.requireActivity(), fragment)
            spaceMediumCard = PrivacyShieldingMediumCard(fragment.requireActivity(), fragment)
            // Both cards were assigned just above, so the non-null assertions hold here.
            absHomeAdvCardService?.addUiCard(spaceLargeCard!!)
            absHomeAdvCardService?.addUiCard(spaceMediumCard!!)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // Each card first unregisters its controller, then is removed from the service. The
            // reference is cleared so the next onCreate builds fresh cards.
            spaceLargeCard?.let {
                it.onDestroy()
                absHomeAdvCardService?.removeUiCard(it)
            }
            spaceLargeCard = null

            spaceMediumCard?.let {
                it.onDestroy()
                absHomeAdvCardService?.removeUiCard(it)
            }
            spaceMediumCard = null
        }
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {

    }
}
